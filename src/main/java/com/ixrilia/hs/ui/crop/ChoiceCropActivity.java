/*
 * Lets the user pan and pinch-zoom each of several picked images under a fixed crop frame, keeping
 * a transform and a thumbnail for each image. initView decodes every path at half resolution into
 * the thumbnail list, adds matching entries to matrices and matrixEdited, and shows the first
 * image. After the first layout it builds the ClipView overlay and scales the image to cover it.
 * onTouch edits the shared matrix, stores it under the current position and recaptures the crop
 * area as that image's thumbnail. onItemClick switches images, either restoring a stored matrix or
 * refitting, and takeSuccess appends newly picked images to all the parallel lists.
 */
package com.ixrilia.hs.ui.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseTakePhotoActivity;
import com.ixrilia.hs.util.ConfirmDialog;
import com.ixrilia.hs.util.ConfirmListener;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.ClipView;
import com.ixrilia.hs.widget.recyclerview.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceCropActivity extends BaseTakePhotoActivity implements View.OnTouchListener,OnItemClickListener,ScreenAutoTracker{
    @Bind(R.id.recylerview)
    RecyclerView recylerview;
    @Bind(R.id.src_pic)
    ImageView srcPic;
    /**
     * Working transform of the image view. fitImageToClip and onItemClick replace it with a new
     * object, so an entry stored in matrices stops tracking edits once another image is loaded.
     */
    private Matrix matrix = new Matrix();
    /**
     * Snapshot taken at gesture start. Each move restarts from it, so dx, dy and the pinch scale
     * apply relative to the start of the gesture rather than piling up per event.
     */
    private Matrix savedMatrix = new Matrix();  //记录修改前的矩阵
    private static final int NONE = 0; //初始状态
    private static final int DRAG = 1; //拖动
    private static final int ZOOM = 2; //缩放
    /**
     * Finger spacing when the second pointer goes down; the zoom factor is current spacing divided
     * by it, so 100 px growing to 150 px gives 1.5.
     */
    private float oldDist = 1f;  //双指拖动的时候记录两指间距
    private CropImageAdapter thumbAdapter;
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Index shared by imagePaths, matrices, matrixEdited and bitmaps, which are added to together
     * so they stay the same length.
     */
    private int position = 0;       //记录条目位置
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();  //两指中点
    private int mode = NONE;
    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    private ArrayList<String> imagePaths;
    /**
     * Image bounds captured at ACTION_DOWN, used as the fixed reference when clamping a drag.
     */
    float[] imageBounds;
    // 裁剪框
    private ClipView clipView;
    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    private List<Matrix> matrices = new ArrayList<Matrix>();
    /**
     * False until the image receives a touch event; onItemClick uses it to choose between
     * restoring a matrix and refitting.
     */
    private List<Boolean> matrixEdited = new ArrayList<Boolean>();




    @Override
    public void initView() {
        ButterKnife.bind(this);
        /**标题设置 */
        this.setTitle(R.string.edit);
        /**RecylerView设置 */
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recylerview.setLayoutManager(manager);
        //接收到在gallery选择的图片路径
        imagePaths = getIntent().getStringArrayListExtra("paths");
        // A sample size of 2 halves both sides, so a 4000x3000 photo decodes as 2000x1500 with a
        // quarter of the pixels.
        decodeOptions.inSampleSize = 2;
        for (int i = 0; i < imagePaths.size(); i++) {
            Matrix matrix = new Matrix();
            matrices.add(matrix);
            matrixEdited.add(false);
            Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(i),decodeOptions);
            bitmaps.add(bitmap);
        }
        /**设置适配器 */
        thumbAdapter = new CropImageAdapter(this, bitmaps);
        thumbAdapter.setOnItemClickListener(this);
        recylerview.setAdapter(thumbAdapter);
        /**为首张图片设置触摸事件 */
        srcPic.setOnTouchListener(this);
        ImageLoader.getInstance().displayImage(this, srcPic, imagePaths.get(0));
        /**给裁剪框最顶部位置定位 */
        srcPic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                srcPic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setupClipView(getViewTopInWindow(srcPic));
            }
        });
    }


    @OnClick(R.id.back_layout)
    void onClickView(View view){
        // Confirming finishes the activity and drops all edits; cancelling calls dismiss and stays
        // on the screen.
        new ConfirmDialog(this).setConfirmText(this.getString(R.string.give_up_decisively)).setCancelText(this.getString(R.string.mind_again)).setContentText(this.getString(R.string.is_give_up_edit)).setOnConfirmListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                ChoiceCropActivity.this.finish();
            }

            @Override
            public void onCancel() {
                ChoiceCropActivity.this.dismiss();
            }
        }).showDialog();
     }

    /**
     * 获取ImageView距可见窗口顶部的距离
     */
    private int getViewTopInWindow(ImageView imageView) {
        // 计算裁剪框最顶端边距
        Rect visibleFrame = new Rect();
        // visibleFrame.top is the top of the visible frame, below the status bar. Screen y 200 with a
        // frame top of 60 gives 140.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1] - visibleFrame.top;
        return top;
    }

    /**
     * 对裁剪框赋值，进而调用更新UI方法
     */
    private void setupClipView(int topMargin) {
        // setupClipView runs again whenever an unedited image is selected, so the previous overlay
        // is removed first to keep them from stacking.
        if (clipView != null && clipView.getParent() != null) {
            ((ViewGroup) clipView.getParent()).removeView(clipView);
        }
        clipView = new ClipView(ChoiceCropActivity.this);
        clipView.setCustomTopBarHeight(topMargin);
        DensityUtil densityUtil = new DensityUtil();
        int width = densityUtil.getScreenWidth(this);
        // Integer arithmetic; a 1080 px wide screen gives a 1080x720 clip.
        int height = width * 2 / 3;
        clipView.setClipHeight(height);
        clipView.setClipWidth(width);
        clipView.setClipRatio(2D);
        // Fitting happens before the overlay is added, using the clip size set just above.
        fitImageToClip();
        addContentView(clipView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

    }

    /**
     * 填充图片到裁剪框
     */
    private void fitImageToClip() {
        if (matrix != null) {
            matrix = null;
        }
        // Resetting to identity makes getImageBounds return the drawable's unscaled size at offset
        // 0.
        matrix = new Matrix();
        srcPic.setImageMatrix(matrix);
        float[] bounds = getImageBounds();
        int boundsWidth = (int) (bounds[2] - bounds[0]);
        int boundsHeigh = (int) (bounds[3] - bounds[1]);
        int imageHeigth = srcPic.getHeight();
        int imageWidth = srcPic.getWidth();
        int clipHeight = clipView.getClipHeight();
        int clipWidth = clipView.getClipWidth();
        int clipleftMagin = clipView.getClipLeftMargin();
        float clipLeft = (float) (clipleftMagin + clipWidth / 2);
        int clipTopMagin = clipView.getClipTopMargin();
        float clipTop = (float) (clipTopMagin + clipHeight / 2);
        // Each ratio is view size over image size. A ratio below 1 means the image overflows the
        // view on that axis; for a 1080x1200 view and a 2000x1500 image, these are 0.8 for height
        // and 0.54 for width.
        float imageHeightScale = (float) 1.0 * imageHeigth / (boundsHeigh * 1.0f);
        float imageWidthScale = (float) 1.0 * imageWidth / (boundsWidth * 1.0f);
        float scale = 1.0f;
        // The smaller ratio wins, but only if it is below 1, so an image that already fits is not
        // shrunk. The example above gets 0.54.
        if (imageHeightScale < imageWidthScale) {
            if (imageHeightScale < 1) {
                scale = imageHeightScale;
            }
        } else {
            if (imageWidthScale < 1) {
                scale = imageWidthScale;
            }
        }
        // If shrinking leaves the other side smaller than the clip, scale to fill the clip on that
        // side instead. In the example, 1500*0.54 = 810 is at least 720, so 0.54 stays.
        if (scale < 1) {
            if (imageHeightScale < imageWidthScale) {
                if (boundsWidth * scale < clipWidth) {
                    scale = (float) 1.0 * clipWidth
                            / (boundsWidth * 1.0f);
                }
            } else {
                if (boundsHeigh * scale < clipHeight) {
                    scale = (float) 1.0 * clipHeight
                            / (boundsHeigh * 1.0f);
                }
            }
        }

        //缩放到clip 宽 一大半铺满裁剪框
        if(boundsWidth*scale<(float) 1.0*clipWidth || boundsHeigh * scale < (float) 1.0 * clipHeight) {
            scale = (float) 1.0 * clipWidth / (boundsWidth * 1.0f);
            float scaleheight = (float) 1.0*clipHeight/(boundsHeigh * 1.0f);
            scale = scale > scaleheight ? scale : scaleheight;
        }
        // Only scaling is applied, so the fitted image starts at the view's top-left corner.
        matrix.postScale(scale, scale);
        srcPic.setImageMatrix(matrix);

    }


    /**
     * dx and dy hold the total translation since ACTION_DOWN, applied on top of savedMatrix.
     * lastPoint holds the previous move position, so each move adds only its own step.
     */
    float dx = 0, dy = 0;
    float lastDist = 0;
    PointF lastPoint=new PointF(0, 0);
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // Masking removes the pointer index, so POINTER_DOWN and POINTER_UP match for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                imageBounds = getImageBounds();
                savedMatrix.set(matrix);//记录修改前的位置
                startPoint.set(event.getX(), event.getY());
                lastPoint.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                lastDist = spacing(event);
                // Zoom starts only when the fingers are more than 10 px apart, which keeps oldDist
                // from being a tiny divisor.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(midPoint, event);   //计算两指中心
                    mode = ZOOM;
                }
                break;
            // Lifting any finger ends the gesture, so a finger still down does nothing until a new
            // ACTION_DOWN. The image is then enlarged if the clip is left uncovered.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                dx = 0;
                dy = 0;
                zoomToCoverClip();
                break;
            case MotionEvent.ACTION_MOVE:

                if (mode == DRAG) {

                    matrix.set(savedMatrix);
                    // These are the bounds as last shown on the view; they decide whether the
                    // image may move further in the drag direction.
                    float[] internalBounds = getImageBounds();

                    // A leftward step counts only while the right edge is past the clip's right
                    // edge. dx is then kept from going below clip right minus the right edge at
                    // touch-down: clip right 1080 and right edge 1300 give dx >= -220.
                    if(lastPoint.x>event.getX()){
                        dx -= (internalBounds[2]>clipView.getClipLeftMargin()+clipView.getClipWidth())?
                                (lastPoint.x-event.getX()):0;
                        dx = dx>(clipView.getClipLeftMargin()+
                                clipView.getClipWidth()-imageBounds[2])?dx:(clipView.getClipLeftMargin()+
                                clipView.getClipWidth()-imageBounds[2]);
                    }
                    else{
                        // A rightward step counts only while the left edge is left of the clip. dx
                        // is capped at clip left minus the left edge at touch-down: 0 and -150
                        // give dx <= 150.
                        dx += (internalBounds[0]<clipView.getClipLeftMargin()?(event.getX()-lastPoint.x):0);
                        dx = dx<(clipView.getClipLeftMargin()-imageBounds[0])?dx:
                                (clipView.getClipLeftMargin()-imageBounds[0]);
                    }

                    // Vertical clamping works the same way, with the clip's top taken as its top
                    // margin minus the view offset passed to setupClipView, which puts it in the
                    // image view's coordinates.
                    if(lastPoint.y>event.getY()){
                        dy -= (internalBounds[3]>clipView.getClipTopMargin()-clipView.getCustomTopBarHeight()+
                                clipView.getClipHeight())?(lastPoint.y-event.getY()):0;
                        dy = dy>(clipView.getClipTopMargin()-clipView.getCustomTopBarHeight()+
                                clipView.getClipHeight()-imageBounds[3])?dy:(clipView.getClipTopMargin()-
                                clipView.getCustomTopBarHeight()+clipView.getClipHeight()-imageBounds[3]);
                    }
                    else{
                        dy += (internalBounds[1]<clipView.getClipTopMargin()-
                                clipView.getCustomTopBarHeight()?(event.getY()-lastPoint.y):0);
                        dy = dy<(clipView.getClipTopMargin()-clipView.getCustomTopBarHeight()
                                -imageBounds[1])?dy:(clipView.getClipTopMargin()-
                                clipView.getCustomTopBarHeight()-imageBounds[1]);
                    }
                    matrix.postTranslate(dx, dy); // 平移
                    lastPoint.set(event.getX(), event.getY());
                    Log.e("======11", "left=");
                } else if (mode == ZOOM) {
                    // The scale compares current spacing to the spacing at pointer-down and is
                    // applied about the saved midpoint on top of savedMatrix, so it does not
                    // compound between events.
                    float x = event.getX(0) - event.getX(1);
                    float y = event.getY(0) - event.getY(1);
                    float disNew = (float) Math.sqrt(x * x + y * y);
                    if (disNew > 10f) {
                        matrix.set(savedMatrix);
                        float scale = disNew / oldDist;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);//三个参数分别为缩放因子和缩放中心坐标
                        lastDist = spacing(event);

                    }

                }
                break;
        }
        // Every handled event, tap, down and up included, applies the matrix, stores that same
        // object for the current image, marks the image edited and recaptures its thumbnail.
        view.setImageMatrix(matrix);

        matrices.set(position, matrix);
        matrixEdited.set(position, true);
        bitmaps.set(position,getBitmap());
        thumbAdapter.notifyDataSetChanged();
        return true;
    }


    /**
     * 获得图片的实际区域大小
     */
    private float[] getImageBounds() {
        // Returns [left, top, right, bottom] from the translation plus the drawable size times the
        // x scale. With scale 0.54, offset (10,20) and a 2000x1500 drawable, this gives
        // [10,20,1090,830]. Height uses the x scale as well, which matches because every scale
        // here is uniform.
        float[] bounds = new float[4];
        Matrix m = srcPic.getImageMatrix();
        //得到图像的宽度和高度
        Rect rect = srcPic.getDrawable().getBounds();
        float[] values = new float[9];
        m.getValues(values);
        bounds[0] = values[2];
        bounds[1] = values[5];
        bounds[2] = bounds[0] + rect.width() * values[0];
        bounds[3] = bounds[1] + rect.height() * values[0];
        return bounds;
    }

    /**
     * 两点的距离
     */
    private float spacing(MotionEvent event) {
        // Reads pointers 0 and 1, so it must only run while two fingers are down, as in
        // POINTER_DOWN and ZOOM moves.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 两点的中点
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
        point.set(x / 2, y / 2);
    }

    /**
     * Captures the crop rectangle from the whole window's drawing cache. The visible-frame top is
     * added to the clip's top margin to move it into window coordinates. The rectangle must lie
     * inside the cache or createBitmap throws. The cache is built before the crop and destroyed
     * after it.
     */
    private Bitmap getBitmap() {
        // 获取视图
        View view =getWindow().getDecorView();

        // 设置视图可缓存
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // 获取位图
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(),
                clipView.getClipLeftMargin(),
                clipView.getClipTopMargin() + statusBarHeight,
                clipView.getClipWidth(),
                clipView.getClipHeight());

        // 销毁缓存
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Runs only when the image does not fully cover the clip. It then scales about the image
     * centre by the largest per-edge factor.
     */
    private void zoomToCoverClip() {
        // Each factor is (half size + gap at that edge) / half size, and scaling about the centre
        // by it moves that edge onto the clip edge. A 1000 px wide image with its left edge at 50
        // and the clip at 0 gives (50+500)/500 = 1.1, which puts the left edge at 0. Edges that
        // already cover give factors below 1, so the maximum follows the widest gap.
        float[] internalBounds = getImageBounds();
        float left = internalBounds[0];
        float top = internalBounds[1];
        float right = internalBounds[2];
        float bottom = internalBounds[3];
        if(!((left<=clipView.getClipLeftMargin() &&
                right>=clipView.getClipLeftMargin()+clipView.getClipWidth() &&
                top<=clipView.getClipTopMargin()-clipView.getCustomTopBarHeight() &&
                bottom>=clipView.getClipTopMargin()-
                        clipView.getCustomTopBarHeight()+
                        clipView.getClipHeight()))){
            float scaleWidth1 = (left-1.0f*clipView.getClipLeftMargin()+
                                (internalBounds[2]-internalBounds[0])/2)/
                                        ((internalBounds[2]-internalBounds[0])/2);
            float scaleWidth2 = (1.0f*(clipView.getClipLeftMargin()+
                                clipView.getClipWidth())-right+
                                (internalBounds[2]-internalBounds[0])/2)/
                                    ((internalBounds[2]-internalBounds[0])/2);
            float scaleHeight1 = (top-1.0f*(clipView.getClipTopMargin()-
                                clipView.getCustomTopBarHeight())+
                                (internalBounds[3]-internalBounds[1])/2)/
                                    ((internalBounds[3]-internalBounds[1])/2);
            float scaleHeight2 = (1.0f*(clipView.getClipTopMargin()-
                                clipView.getCustomTopBarHeight()+
                                clipView.getClipHeight())-bottom+
                                (internalBounds[3]-internalBounds[1])/2)/
                                    ((internalBounds[3]-internalBounds[1])/2);

            float maxScale = Math.max(Math.max(scaleWidth1,scaleWidth2),Math.max(scaleHeight1,scaleHeight2));
            matrix.postScale(maxScale, maxScale,(left+right)/2,(top+bottom)/2);
            srcPic.setImageMatrix(matrix);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_crop;
    }

    @Override
    public void onClick(View v) {
        // Shows the same confirm dialog as onClickView for either back control.
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.iv_back:
                new ConfirmDialog(this).setConfirmText(this.getString(R.string.give_up_decisively)).setCancelText(this.getString(R.string.mind_again)).setContentText(this.getString(R.string.is_give_up_edit)).setOnConfirmListener(new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ChoiceCropActivity.this.finish();
                    }

                    @Override
                    public void onCancel() {
                        ChoiceCropActivity.this.dismiss();
                    }
                }).showDialog();
                break;
        }

    }


    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    @Override
    public void onItemClick(int position) {
        // A position equal to the image count is treated as the add slot. The picker is asked for
        // up to five images minus those present, so with 3 images it allows 2 more.
        if (position==bitmaps.size()) {
            //添加图片 再添加
            getTakePhoto().onPickMultiple(5-bitmaps.size());
        } else {
            // The position is stored for image items so that later touch edits go to this index.
            this.position = position;
            // Unlike initView, which loads the path through ImageLoader, the main view here shows
            // a half-resolution decode.
            srcPic.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position),decodeOptions));
            LogUtil.d("matrice"+ matrices.get(position));
            thumbAdapter.setSelectedPosition(position);
            // An edited image gets a copy of its stored transform. An unedited one is refitted
            // after the next layout, which also rebuilds the clip overlay.
            if(matrixEdited.get(position)) {
                matrix = new Matrix(matrices.get(position));
                srcPic.setImageMatrix(matrix);
            } else {
                //重新添加 加载布局
                srcPic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        srcPic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        setupClipView(getViewTopInWindow(srcPic));
                    }
                });
            }
        }

    }



    @Override
    public void takeSuccess(TResult result) {
        // Each picked image gets an identity matrix, an unedited flag and a half-resolution
        // thumbnail, so all the parallel lists grow together.
        for (TImage tImage : result.getImages()) {
            imagePaths.add(tImage.getOriginalPath());
            Matrix matrix = new Matrix();
            matrices.add(matrix);
            matrixEdited.add(false);
            bitmaps.add(BitmapFactory.decodeFile(tImage.getOriginalPath(),decodeOptions));
            thumbAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Failures and cancellations leave the image lists unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }


}
