/*
 * Draws video frames in software onto a TextureView's surface. setData converts each YUV frame
 * into a bitmap for its grid cell and, subject to pause and the render delay, calls draw. draw
 * locks the surface canvas, fills the background, applies pan, zoom about the centre and an
 * optional 180-degree turn, then paints every stored bitmap into its cell. Before
 * onSurfaceTextureAvailable there is no surface and draw does nothing; stored frames appear at the
 * next draw. draw and onSurfaceTextureDestroyed share the object lock, so the surface is not
 * released in the middle of a drawing.
 */
package tw.com.quarotor.module.liveview.myview.openglview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean;
import tw.com.quarotor.module.liveview.myview.openglview.utils.GLGraphicsUtil;
import tw.com.quarotor.module.liveview.myview.openglview.utils.MyOpenGlBackGroundEnum;
import tw.com.quarotor.module.liveview.utils.ImageUtil;

/**
 * Draws YUV frames on a TextureView in software: each frame becomes a bitmap in its grid cell
 * (gridX by gridY cells), zoomed and panned as the pan-and-zoom listener reports.
 */
public class MyOriginalGLSurfaceTextureListener implements TextureView.SurfaceTextureListener {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * snapShotResult is called from screenShot. receiveFirstFrame is called from setData for the
     * first bitmap after construction or after resetFirstFrameFlag.
     */
    public interface SnapShotCallbackListener {
        void snapShotResult(Bitmap bitmap);

        void receiveFirstFrame(Bitmap bitmap);
    }

    private final int gridX;
    private final int gridY;
    private final boolean isKeepRatio;
    private final MyOpenGlBackGroundEnum backGroundEnum;
    /**
     * One bitmap per cell, row-major (index = row*gridX + column); null cells show only the
     * background.
     */
    private final Bitmap[] frames;
    private GLGraphicsUtil glGraphicsUtil;
    private SnapShotCallbackListener callbackListener;
    private Surface surface;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * While set, setData discards incoming frames entirely; resume redraws whatever was stored
     * before the pause.
     */
    private boolean isPaused = false;
    private boolean isGotFirstFrame = false;
    private boolean isRotate180;
    private float zoom = 1f;
    private PointF pan = new PointF(0, 0);
    /**
     * This is the minimum time between drawings triggered by setData; 0 draws every frame.
     */
    private int renderDelayTimeMs = 0;
    private long lastDrawTime = 0;

    /**
     * Uses a black background.
     */
    public MyOriginalGLSurfaceTextureListener(Activity activity, int gridX, int gridY, boolean isNeedPIP, boolean isCircleZoom, boolean isKeepRatio) {
        this(activity, gridX, gridY, isNeedPIP, isCircleZoom, isKeepRatio, MyOpenGlBackGroundEnum.BLACK);
    }

    /**
     * The flag after isCircleZoom is the delegates' "keep ratio" flag (the last flag of
     * initAndStartDraw): when set, the image keeps its aspect ratio inside its cell.
     */
    public MyOriginalGLSurfaceTextureListener(Activity activity, int gridX, int gridY, boolean isNeedPIP, boolean isCircleZoom, boolean isKeepRatio, MyOpenGlBackGroundEnum backGroundEnum) {
        // At least one cell in each direction keeps frames non-empty and the cell sizes finite.
        this.gridX = Math.max(1, gridX);
        this.gridY = Math.max(1, gridY);
        this.isKeepRatio = isKeepRatio;
        this.backGroundEnum = backGroundEnum;
        this.frames = new Bitmap[this.gridX * this.gridY];
    }

    public void setGLGraphicsUtil(GLGraphicsUtil glGraphicsUtil) {
        this.glGraphicsUtil = glGraphicsUtil;
    }

    public void setCallbackListener(SnapShotCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    /** The small map is a separate view; nothing is drawn for it here. */
    public void setSmallMapsVisibility(boolean isVisible) {
    }

    public void pause() {
        isPaused = true;
    }

    public void resume() {
        isPaused = false;
        draw();
    }

    /**
     * Stores the frame's planes for snapshots, converts it for its cell, reports the first frame
     * after a reset and draws, unless paused or within the render delay of the last drawing.
     */
    public void setData(DeviceVideoInfoYUVDataBean data) {
        if (isPaused || data == null) return;
        int cell = data.getGridView();
        // Frames for cells outside the grid are dropped.
        if (cell < 0 || cell >= frames.length) return;
        if (glGraphicsUtil != null && cell < glGraphicsUtil.getByteBufferList().size()) {
            glGraphicsUtil.getByteBufferList().get(cell).put(data.getData_y(), data.getData_u(), data.getData_v());
        }
        // The bitmap is stored even when the throttle skips drawing, so the next draw shows the
        // latest frame. If conversion yields null, the cell keeps its previous bitmap.
        Bitmap bitmap = ImageUtil.snapShotByYUVData(data.getData_y(), data.getData_u(), data.getData_v(), data.getWidth_y(), data.getHeight_y());
        if (bitmap == null) return;
        frames[cell] = bitmap;
        if (!isGotFirstFrame) {
            isGotFirstFrame = true;
            if (callbackListener != null) callbackListener.receiveFirstFrame(bitmap);
        }
        // With a delay of 100 and the last draw at 1000, a frame at 1050 is stored but not drawn,
        // and a frame at 1100 is drawn. A skipped frame is only shown when a later call draws.
        long now = System.currentTimeMillis();
        if (now - lastDrawTime >= renderDelayTimeMs) {
            lastDrawTime = now;
            draw();
        }
    }

    public void setEmptyData(int positionInGridView) {
        if (positionInGridView >= 0 && positionInGridView < frames.length) frames[positionInGridView] = null;
        draw();
    }

    public void setEmptyDataToAllGridView() {
        for (int i = 0; i < frames.length; i++) frames[i] = null;
        draw();
    }

    public void setZoomSizeAndPosition(float zoomSize, PointF zoomCenterPoint) {
        zoom = zoomSize;
        // The point is copied, so later changes to the caller's object do not move the image.
        pan = zoomCenterPoint == null ? new PointF(0, 0) : new PointF(zoomCenterPoint.x, zoomCenterPoint.y);
        draw();
    }

    /** Turns the image by 180 degrees, or back. */
    public void setManualRotate() {
        isRotate180 = !isRotate180;
        draw();
    }

    /**
     * Hands the last frame of the first cell to snapShotResult; false when no frame has arrived.
     */
    public boolean screenShot() {
        // Only cell 0 is captured; other cells are not considered.
        Bitmap bitmap = frames[0];
        if (bitmap == null) return false;
        if (callbackListener != null) callbackListener.snapShotResult(bitmap);
        return true;
    }

    public void setRenderDelayTimeMs(int renderDelayTimeMs) {
        this.renderDelayTimeMs = renderDelayTimeMs;
    }

    public void resetFirstFrameFlag() {
        isGotFirstFrame = false;
    }

    /**
     * Synchronized because draw is reached both from setData callers and from the surface
     * callbacks. The lock also keeps onSurfaceTextureDestroyed from releasing the surface between
     * lockCanvas and unlockCanvasAndPost.
     */
    private synchronized void draw() {
        if (surface == null || !surface.isValid()) return;
        Canvas canvas = null;
        try {
            canvas = surface.lockCanvas(null);
            if (canvas == null) return;
            // A null background enum gives opaque black.
            canvas.drawColor(backGroundEnum == null ? 0xFF000000 : backGroundEnum.toColor());
            canvas.save();
            // A point p ends up at pan + c + zoom*(p - c), where c is the centre, and the rotation
            // applies to p before that. With width 1000, zoom 2 and pan.x 100, the left edge lands
            // at 100 + 500 + 2*(0 - 500) = -400.
            canvas.translate(pan.x, pan.y);
            canvas.scale(zoom, zoom, surfaceWidth / 2f, surfaceHeight / 2f);
            if (isRotate180) canvas.rotate(180, surfaceWidth / 2f, surfaceHeight / 2f);
            // Float cell sizes make the cells tile the surface exactly.
            float cellW = (float) surfaceWidth / gridX;
            float cellH = (float) surfaceHeight / gridY;
            for (int i = 0; i < frames.length; i++) {
                Bitmap bitmap = frames[i];
                if (bitmap == null) continue;
                // With gridX = 2, i = 3 is column 1, row 1.
                RectF cell = new RectF((i % gridX) * cellW, (i / gridX) * cellH, (i % gridX + 1) * cellW, (i / gridX + 1) * cellH);
                // A null source rectangle means the whole bitmap is used; without keep-ratio it is
                // stretched to fill the cell.
                canvas.drawBitmap(bitmap, null, isKeepRatio ? fit(bitmap, cell) : cell, null);
            }
            canvas.restore();
        } catch (IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "draw: " + e);
        } finally {
            // A locked canvas is always posted back, so the surface is not left locked after an
            // exception.
            if (canvas != null) surface.unlockCanvasAndPost(canvas);
        }
    }

    /** The largest rectangle of the bitmap's aspect ratio centred in the cell. */
    private static RectF fit(Bitmap bitmap, RectF cell) {
        // For a 400x300 cell and a 1920x1080 bitmap, scale = min(0.2083, 0.2778) = 0.2083, giving
        // 400x225 centred with 37.5 px bars above and below.
        float scale = Math.min(cell.width() / bitmap.getWidth(), cell.height() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        return new RectF(cell.centerX() - w / 2, cell.centerY() - h / 2, cell.centerX() + w / 2, cell.centerY() + h / 2);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The Surface wraps the new texture, and the frames stored so far are drawn at once.
        surface = new Surface(surfaceTexture);
        surfaceWidth = width;
        surfaceHeight = height;
        draw();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        draw();
    }

    @Override
    public synchronized boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture itself; surface is nulled
        // so draw stops.
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    /**
     * Nothing to do here; drawing is pushed by draw, not driven by texture updates.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
