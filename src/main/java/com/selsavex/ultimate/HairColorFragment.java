/*
 * Hosts a hair-recoloring editor with three steps: brush or erase on the paint board, choose a
 * preset or picked color, then tune saturation and brightness. After the last step the result goes
 * into ImageStore and LastActivity starts. OnMainItemsGetClicked is the single dispatcher for
 * tool, back, done and bar_switch views: it clears the tool highlights, swaps a settings fragment
 * into subContent and sets the board's mode. Those child fragments report back through the
 * BrushSelectionListener callbacks, which keep color, size and adjustment values here and forward
 * them to the board.
 */
package com.selsavex.ultimate;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.selsavex.data.ImageStore;

public class HairColorFragment extends Fragment implements BrushSelectionListener {
    /**
     * Set in onCreateView and read by the listener classes to reach the bar, compare and tool
     * views, so none of them may run before the view exists.
     */
    View rootView;
    Paint_board_view paintBoard;
    HorizontalScrollView mainList;
    /**
     * Null until the color_bucket tool is first opened; each use checks for that.
     */
    ColorPickerFragment colorPanel;
    /**
     * Replaced on each slide of the tool bar.
     */
    private TranslateAnimation barAnimation;
    ImageView arrowOne;
    ImageView arrowTwo;
    /**
     * Shared by brush and eraser: both size panels receive it as "size", and onBrushSizeChosen
     * updates it.
     */
    public int brushSize = 28;
    int brushColor = -65536;
    /**
     * brightness 127 and saturation 50 are the defaults every color callback below resets to.
     */
    int brightness = 127;
    int saturation = 50;
    /**
     * Last intensity from onIntensityChanged, handed to ColorListFragment as "adjustVal" so the
     * list reopens at that value.
     */
    private int adjustValue = 10;
    /**
     * Scroll position reported along with the brush size, passed back as "scrollX" so the size
     * list reopens where it was left.
     */
    private int scrollX = 0;
    /**
     * Cleared the first time hair_colors opens, so the tool list scrolls to its end only once per
     * fragment.
     */
    boolean scrollPending = true;
    /**
     * Id of the highlighted tool. It is reapplied when the bar is shown again and in onResume().
     */
    int selectedTool = R.id.brush;
    /**
     * Current editing step, 1 to 3; only the back and done branches change it.
     */
    private int step = 1;
    /**
     * Read from the "hint" preference, which defaults to true.
     */
    private boolean showHint = true;

    /**
     * Shows the help layout in a plain dialog. Its close button goes to HintCloseListener, which
     * may turn the hint preference off.
     */
    private void showHintDialog() {
        Dialog hintDialog = new Dialog(getActivity());
        hintDialog.setContentView(R.layout.help_view);
        hintDialog.setTitle(getResources().getString(R.string.hint));
        hintDialog.findViewById(R.id.close).setOnClickListener(new HintCloseListener(this, hintDialog));
        hintDialog.show();
    }

    /**
     * Dispatches on the clicked view's id. All five tool backgrounds are cleared first and each
     * tool branch sets only its own, so at most one stays highlighted. Back and done restore a
     * highlight through a recursive call with the new step's first tool; that call lands in a tool
     * branch and does not recurse again.
     */
    public void OnMainItemsGetClicked(View v) {
        this.rootView.findViewById(R.id.brush).setBackgroundColor(0);
        this.rootView.findViewById(R.id.erase).setBackgroundColor(0);
        this.rootView.findViewById(R.id.hair_colors).setBackgroundColor(0);
        this.rootView.findViewById(R.id.color_bucket).setBackgroundColor(0);
        this.rootView.findViewById(R.id.color_exposer).setBackgroundColor(0);
        FragmentTransaction ft;
        switch (v.getId()) {
            // Step 2 returns to brush and erase, hides back and reopens the brush panel. Step 3
            // returns to the color tools, restores the next label and reopens the color list. Step
            // 1 does nothing.
            case R.id.back:
                if (this.step == 2) {
                    getActivity().findViewById(R.id.brush).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.erase).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.hair_colors).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.color_bucket).setVisibility(View.GONE);
                    this.step--;
                    getActivity().findViewById(R.id.back).setVisibility(View.INVISIBLE);
                    OnMainItemsGetClicked(getActivity().findViewById(R.id.brush));
                    return;
                } else if (this.step == 3) {
                    getActivity().findViewById(R.id.hair_colors).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.color_bucket).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.color_exposer).setVisibility(View.GONE);
                    ((TextViewPlus) getActivity().findViewById(R.id.done)).setText(getActivity().getString(R.string.next));
                    this.step--;
                    OnMainItemsGetClicked(getActivity().findViewById(R.id.hair_colors));
                    return;
                } else {
                    return;
                }
            // From step 1, done hides brush and erase, shows the color tools and back, sets step 2
            // and opens hair_colors. From step 2 it moves to the exposure tool and relabels the
            // button. At step 3 it stores the board's final result and starts LastActivity,
            // leaving step at 3.
            case R.id.done:
                if (this.step == 1) {
                    getActivity().findViewById(R.id.brush).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.erase).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.hair_colors).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.color_bucket).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.back).setVisibility(View.VISIBLE);
                    this.step++;
                    OnMainItemsGetClicked(getActivity().findViewById(R.id.hair_colors));
                    return;
                } else if (this.step == 2) {
                    getActivity().findViewById(R.id.hair_colors).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.color_bucket).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.color_exposer).setVisibility(View.VISIBLE);
                    ((TextViewPlus) getActivity().findViewById(R.id.done)).setText(getActivity().getString(R.string.done));
                    this.step++;
                    OnMainItemsGetClicked(getActivity().findViewById(R.id.color_exposer));
                    return;
                } else if (this.step == 3) {
                    ImageStore.getInstance().setFinalResult(this.paintBoard.getFinalResult());
                    startActivity(new Intent(getActivity(), LastActivity.class));
                    return;
                } else {
                    return;
                }
            case R.id.color_bucket:
                // Painting is off while the picker is open, and the picker starts from the current
                // brushColor. The fragment is kept in colorPanel so later bar slides can stop and
                // restart its drawing.
                this.selectedTool = R.id.color_bucket;
                this.rootView.findViewById(R.id.color_bucket).setBackgroundResource(R.drawable.icon_select_bg);
                this.paintBoard.setPaintingEnabled(false);
                ft = getChildFragmentManager().beginTransaction();
                this.colorPanel = new ColorPickerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("color", this.brushColor);
                this.colorPanel.setArguments(bundle);
                ft.replace(R.id.subContent, this.colorPanel);
                ft.commit();
                return;
            case R.id.color_exposer:
                // Painting is off while the sliders are shown; they start from the stored
                // saturation and brightness.
                this.selectedTool = R.id.color_exposer;
                this.rootView.findViewById(R.id.color_exposer).setBackgroundResource(R.drawable.icon_select_bg);
                this.paintBoard.setPaintingEnabled(false);
                ft = getChildFragmentManager().beginTransaction();
                ExposureFragment exposureFragment = new ExposureFragment();
                Bundle args = new Bundle();
                // Saturation is passed under the "color" key.
                args.putInt("color", this.saturation);
                args.putInt("brightness", this.brightness);
                exposureFragment.setArguments(args);
                ft.replace(R.id.subContent, exposureFragment);
                ft.commit();
                return;
            case R.id.erase:
                // Eraser and brush open the same size panel with the same size and scroll
                // position, so switching between them keeps one shared size.
                this.rootView.findViewById(R.id.erase).setBackgroundResource(R.drawable.icon_select_bg);
                this.selectedTool = R.id.erase;
                this.paintBoard.enableEraser();
                this.paintBoard.setPaintingEnabled(true);
                ft = getChildFragmentManager().beginTransaction();
                BrushSizeFragment eraseSizeFragment = new BrushSizeFragment();
                Bundle eraseArgs = new Bundle();
                eraseArgs.putInt("size", this.brushSize);
                eraseArgs.putInt("scrollX", this.scrollX);
                eraseSizeFragment.setArguments(eraseArgs);
                ft.replace(R.id.subContent, eraseSizeFragment);
                ft.commit();
                return;
            case R.id.hair_colors:
                this.selectedTool = R.id.hair_colors;
                this.rootView.findViewById(R.id.hair_colors).setBackgroundResource(R.drawable.icon_select_bg);
                // The first visit scrolls the tool list to its right end 100 ms later through
                // ScrollToEndRunnable.
                if (this.scrollPending) {
                    this.mainList.postDelayed(new ScrollToEndRunnable(this), 100);
                    this.scrollPending = false;
                }
                this.paintBoard.setPaintingEnabled(false);
                ft = getChildFragmentManager().beginTransaction();
                ColorListFragment colorListFragment = new ColorListFragment();
                Bundle listArgs = new Bundle();
                listArgs.putInt("adjustVal", this.adjustValue);
                colorListFragment.setArguments(listArgs);
                ft.replace(R.id.subContent, colorListFragment);
                ft.commit();
                return;
            case R.id.bar_switch:
                // The shown bar slides down by its own height over 500 ms, and
                // BarHideAnimationListener hides it and shows compare at the end.
                if (this.rootView.findViewById(R.id.bar).getVisibility() == View.VISIBLE) {
                    // The picker stops drawing during the slide; PanelShowAnimationListener turns
                    // drawing back on after the bar slides up again.
                    if (this.colorPanel != null) {
                        this.colorPanel.setPickerWillNotDraw(true);
                    }
                    // No fill-after is set, so the container snaps back when the slide ends; the
                    // end listener setting the bar GONE is what keeps it out of view.
                    this.barAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, this.rootView.findViewById(R.id.bar).getHeight());
                    this.barAnimation.setDuration(500);
                    this.barAnimation.setAnimationListener(new BarHideAnimationListener(this));

                    this.rootView.findViewById(R.id.bar_container).startAnimation(this.barAnimation);
                    Matrix matrix = new Matrix();
                    this.arrowOne.setScaleType(ImageView.ScaleType.MATRIX);
                    this.arrowTwo.setScaleType(ImageView.ScaleType.MATRIX);
                    // Rotating 180 degrees about half the drawable's intrinsic size flips the
                    // arrows; a 48x48 drawable turns about (24, 24). Integer division drops
                    // halves, and both arrows use the pivot taken from arrowOne's drawable.
                    matrix.postRotate(180.0f, this.arrowOne.getDrawable().getIntrinsicWidth() / 2, this.arrowOne.getDrawable().getIntrinsicHeight() / 2);
                    this.arrowOne.setImageMatrix(matrix);
                    this.arrowTwo.setImageMatrix(matrix);
                    return;
                }
                // The hidden bar is made visible before sliding up from its height to 0. The
                // highlight cleared above is restored, and compare is hidden.
                this.rootView.findViewById(R.id.bar).setVisibility(View.VISIBLE);
                this.rootView.findViewById(this.selectedTool).setBackgroundResource(R.drawable.icon_select_bg);
                this.rootView.findViewById(R.id.compare).setVisibility(View.GONE);
                this.barAnimation = new TranslateAnimation(0.0f, 0.0f, this.rootView.findViewById(R.id.bar).getHeight(), 0.0f);
                this.barAnimation.setDuration(500);
                this.barAnimation.setAnimationListener(new PanelShowAnimationListener(this));

                this.rootView.findViewById(R.id.bar_container).startAnimation(this.barAnimation);
                // CENTER scaling ignores the image matrix, so the arrows show unrotated again.
                this.arrowOne.setScaleType(ImageView.ScaleType.CENTER);
                this.arrowTwo.setScaleType(ImageView.ScaleType.CENTER);
                return;
            case R.id.brush:
                this.rootView.findViewById(R.id.brush).setBackgroundResource(R.drawable.icon_select_bg);
                this.selectedTool = R.id.brush;
                // Switches the board back out of eraser mode and turns painting on.
                this.paintBoard.enableBrush();
                this.paintBoard.setPaintingEnabled(true);
                ft = getChildFragmentManager().beginTransaction();
                BrushSizeFragment brushSizeFragment = new BrushSizeFragment();
                Bundle brushArgs = new Bundle();
                brushArgs.putInt("size", this.brushSize);
                brushArgs.putInt("scrollX", this.scrollX);
                brushSizeFragment.setArguments(brushArgs);
                ft.replace(R.id.subContent, brushSizeFragment);
                ft.commit();
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything the other methods read is set here: the layout, board, arrows and done
        // listener first, and mainList last, after the first size panel has been added.
        this.rootView = inflater.inflate(R.layout.activity_color__change, container, false);
        this.paintBoard = (Paint_board_view) this.rootView.findViewById(R.id.paint_board);
        this.arrowOne = (ImageView) this.rootView.findViewById(R.id.arrow1);
        this.arrowTwo = (ImageView) this.rootView.findViewById(R.id.arrow2);
        this.rootView.findViewById(R.id.done).setOnClickListener(new DoneClickListener(this));
        // The hint shows unless HintCloseListener has stored false under this key.
        this.showHint = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("hint", true);
        if (this.showHint) {
            showHintDialog();
        }
        this.rootView.findViewById(R.id.compare).setOnTouchListener(new CompareTouchListener(this));
        // With no image in ImageStore the activity is finished, though the view is still built and
        // returned below.
        if (ImageStore.getInstance().getBitmap() == null) {
            getActivity().finish();
        } else {
            // Board setup waits for the first pre-draw so the board's measured size is known; the
            // dominant-color task starts at once alongside it.
            this.paintBoard.getViewTreeObserver().addOnPreDrawListener(new ImageLayoutListener(this));
            new DominantColorTask(this).execute();
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // This first size panel gets no arguments, unlike the ones opened from the brush and erase
        // tools.
        ft.add(R.id.subContent, new BrushSizeFragment());
        ft.commit();
        this.mainList = (HorizontalScrollView) this.rootView.findViewById(R.id.scroll_mainList);
        return this.rootView;
    }

    @Override
    public void onTaskStarted() {
        ((ViewSwitcher) getActivity().findViewById(R.id.progress_switcher)).showNext();
        setTouchEnabled(false);
    }

    @Override
    public void onPresetSelected(int index) {
        this.brightness = 127;
        this.saturation = 50;
        // A preset passes -1 in the color slot, mirroring onColorPicked, which passes -1 as the
        // index.
        this.paintBoard.applyPresetAsync(index, -1, this);
    }

    @Override
    public void onBrushSizeChosen(int size, int scrollPos) {
        this.brushSize = size;
        this.scrollX = scrollPos;
        this.paintBoard.setBrushSize(size);
    }

    void setTouchEnabled(boolean enabled) {
        if (!enabled) {
            // Passing the flag as its own mask sets only that bit and leaves the other window
            // flags as they were.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    public void onTaskFinished() {
        ((ViewSwitcher) getActivity().findViewById(R.id.progress_switcher)).showPrevious();
        setTouchEnabled(true);
    }

    @Override
    public void onColorPicked(int color) {
        this.brightness = 127;
        this.saturation = 50;
        // Besides recoloring, picking a color slides the bar down as bar_switch does, but without
        // checking that the bar is shown and without clearing the tool highlight.
        // BarHideOnTranslateListener completes the hide.
        this.brushColor = color;
        this.paintBoard.applyPresetAsync(-1, color, this);
        if (this.colorPanel != null) {
            this.colorPanel.setPickerWillNotDraw(true);
        }
        this.barAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, this.rootView.findViewById(R.id.bar).getHeight());
        this.barAnimation.setDuration(500);
        this.barAnimation.setAnimationListener(new BarHideOnTranslateListener(this));

        this.rootView.findViewById(R.id.bar_container).startAnimation(this.barAnimation);
        Matrix matrix = new Matrix();
        this.arrowOne.setScaleType(ImageView.ScaleType.MATRIX);
        this.arrowTwo.setScaleType(ImageView.ScaleType.MATRIX);
        matrix.postRotate(180.0f, this.arrowOne.getDrawable().getIntrinsicWidth() / 2, this.arrowOne.getDrawable().getIntrinsicHeight() / 2);
        this.arrowOne.setImageMatrix(matrix);
        this.arrowTwo.setImageMatrix(matrix);
    }

    @Override
    public void onIntensityChanged(int intensity) {
        this.brightness = 127;
        this.saturation = 50;
        // Kept so the color list reopens at this intensity; the tint is applied with the current
        // brushColor.
        this.adjustValue = intensity;
        this.paintBoard.applyTintAsync(intensity, this.brushColor, this);
    }

    @Override
    public void onColorChanged(int color) {
        // Only stored; nothing is repainted until a later preset, pick or intensity call uses it.
        this.brushColor = color;
    }

    @Override
    public void onBrightnessChanged(int brightness) {
        // Stored and sent along with the current saturation.
        this.brightness = brightness;
        // Brightness comes first here, while applyAdjustments on the saturation path takes
        // saturation first.
        this.paintBoard.applyAdjustmentsReversed(brightness, this.saturation);
    }

    @Override
    public void onSaturationChanged(int saturation) {
        // Stored and sent along with the current brightness.
        this.saturation = saturation;
        this.paintBoard.applyAdjustments(saturation, this.brightness);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the highlight of the last chosen tool on resume, looking it up through the
        // activity rather than rootView.
        getActivity().findViewById(this.selectedTool).setBackgroundResource(R.drawable.icon_select_bg);
    }
}
