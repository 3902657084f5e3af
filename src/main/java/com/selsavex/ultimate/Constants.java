/*
 * An empty final class that declares no fields, constructors or methods.
 */
package com.selsavex.ultimate;

public final class Constants {
}
