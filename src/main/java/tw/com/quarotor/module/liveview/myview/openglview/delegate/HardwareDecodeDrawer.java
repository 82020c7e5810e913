/*
 * Decodes compressed video in hardware and shows it on a TextureView. When the TextureView's
 * surface appears, a render thread is started and builds a HardwareDecodeRender on it, plus a
 * SurfaceTexture on the render's texture handle; that texture's Surface becomes the decoder
 * output. setData runs on the caller's thread: it creates the MediaCodec from the first raw frame,
 * queues each frame and releases decoded buffers to that surface. Each frame-available event posts
 * drawFrame to the render thread. setData, release and the step that publishes the render objects
 * share the object lock, and release hands GL cleanup to the render thread.
 */
package tw.com.quarotor.module.liveview.myview.openglview.delegate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;
import java.nio.ByteBuffer;

import tw.com.quarotor.android.GeolibObjectKey;
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoRawDataBean;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.callback.HdDecodeCallbackListener;
import tw.com.quarotor.module.liveview.myview.openglview.hardwaredecode.render.HardwareDecodeRender;
import tw.com.quarotor.module.liveview.myview.openglview.utils.MyOpenGlBackGroundEnum;
import tw.com.quarotor.module.liveview.utils.ImageUtil;

/**
 * The hardware-decode path shared by the H264 delegates: raw frames go to a MediaCodec decoder
 * whose output surface is the external texture of a HardwareDecodeRender drawing on a TextureView.
 * Nothing is decoded until the TextureView's surface exists.
 */
class HardwareDecodeDrawer implements TextureView.SurfaceTextureListener {
    private static final String TAG = "HardwareDecodeDrawer";
    /**
     * 100 ms, in the microseconds dequeueInputBuffer expects.
     */
    private static final long DEQUEUE_TIMEOUT_US = 100000;

    private final TextureView textureView;
    private final MyOpenGlBackGroundEnum backGroundEnum;
    private final boolean isShowPip;
    private final boolean isKeepRatio;
    /**
     * Created per surface in onSurfaceTextureAvailable. The render and decodeTexture belong to
     * this thread's GL context; decodeSurface is the decoder's output.
     */
    private HandlerThread renderThread;
    private Handler renderHandler;
    private HardwareDecodeRender render;
    private SurfaceTexture decodeTexture;
    private Surface decodeSurface;
    private MediaCodec codec;
    private boolean isPaused = false;
    /**
     * Set at the first decoded output. It gates the single decodeSuccess report and whether
     * snapShot can capture anything.
     */
    private boolean isDecodeSucceeded = false;
    private HdDecodeCallbackListener decodeListener;
    private ILiveViewDelegateBase.GetFirstFrameCallback firstFrameCallback;
    /**
     * Kept for the render's later snapShotResult callback, which arrives after snapShot has
     * already returned.
     */
    private String snapShotFilePath;
    private Handler snapShotCallbackHandler;
    private final Activity activity;
    /**
     * Receives the render's callbacks. A first frame is forwarded to the delegate's callback, and
     * a snapshot bitmap is saved to snapShotFilePath before the handler is told the outcome.
     */
    private final HardwareDecodeRender.CallbackListener renderListener = new HardwareDecodeRender.CallbackListener() {
        @Override
        public void receiveFirstFrame(Bitmap bitmap) {
            if (bitmap != null && firstFrameCallback != null) firstFrameCallback.firstFrame(bitmap);
        }

        @Override
        public void snapShotResult(Bitmap bitmap) {
            boolean result = false;
            if (bitmap != null) {
                try {
                    ImageUtil.snapShotAndSaveToSdCardByBitmap(activity, snapShotFilePath, bitmap);
                    result = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            sendSnapShotResult(snapShotCallbackHandler, result, result ? snapShotFilePath : null);
        }
    };

    HardwareDecodeDrawer(Activity activity, MyOpenGlBackGroundEnum backGroundEnum, boolean isShowPip, boolean isKeepRatio) {
        this.activity = activity;
        this.backGroundEnum = backGroundEnum;
        this.isShowPip = isShowPip;
        this.isKeepRatio = isKeepRatio;
        // The TextureView is built here for the caller to place via getView; its surface callbacks
        // drive everything else.
        textureView = new TextureView(activity);
        textureView.setSurfaceTextureListener(this);
    }

    TextureView getView() {
        return textureView;
    }

    void setDecodeListener(HdDecodeCallbackListener decodeListener) {
        this.decodeListener = decodeListener;
    }

    void setFirstFrameCallback(ILiveViewDelegateBase.GetFirstFrameCallback firstFrameCallback) {
        this.firstFrameCallback = firstFrameCallback;
    }

    /**
     * Decodes one compressed frame on the caller's thread; the decoder is created from the first
     * frame's size and codec.
     */
    synchronized void setData(DeviceVideoInfoBaseBean bean) {
        // Frames are dropped while paused, before the decoder surface exists, or when the bean is
        // not raw data.
        if (isPaused || decodeSurface == null || !(bean instanceof DeviceVideoInfoRawDataBean)) return;
        DeviceVideoInfoRawDataBean data = (DeviceVideoInfoRawDataBean) bean;
        // If creation fails, codec stays null, so every later frame tries again.
        if (codec == null && !createDecoder(data)) return;
        // The privacy masks are refreshed from every frame, before it is decoded.
        render.setPrivacyMaskInfo(data.getBlackPrivacyMaskInfo(), data.getBrownPrivacyMaskInfo());
        try {
            // Waits up to 100 ms for a free input buffer; if none frees up, the frame is dropped
            // and a timeout is reported.
            int inputIndex = codec.dequeueInputBuffer(DEQUEUE_TIMEOUT_US);
            if (inputIndex < 0) {
                if (decodeListener != null) decodeListener.decodeTimeout();
                return;
            }
            ByteBuffer input = codec.getInputBuffer(inputIndex);
            input.clear();
            input.put(data.getData_raw(), 0, (int) data.getRawdata_size());
            // presentationTimeUs is in microseconds; the frame timestamp is multiplied by 1000 for
            // it.
            codec.queueInputBuffer(inputIndex, 0, (int) data.getRawdata_size(), data.getDataTimestamp() * 1000, 0);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int outputIndex;
            // A timeout of 0 drains whatever output is ready without waiting; any negative status
            // ends the loop. Releasing with true renders the buffer to decodeSurface, which fires
            // the frame-available listener.
            while ((outputIndex = codec.dequeueOutputBuffer(info, 0)) >= 0) {
                codec.releaseOutputBuffer(outputIndex, true);
                if (!isDecodeSucceeded) {
                    isDecodeSucceeded = true;
                    if (decodeListener != null) decodeListener.decodeSuccess();
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "decode failed: " + e);
            if (decodeListener != null) decodeListener.decodeError();
        }
    }

    private boolean createDecoder(DeviceVideoInfoRawDataBean data) {
        // H265 sources use HEVC; every other source type uses AVC.
        String mime = GeolibObjectKey.GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE.K_GEO_DEVICE_VIDEO_SOURCE_CODEC_TYPE_H265 == data.getSourceType()
                ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
        try {
            codec = MediaCodec.createDecoderByType(mime);
            // Configuring with decodeSurface makes the codec write frames to the render's texture
            // instead of returning them as buffers.
            codec.configure(MediaFormat.createVideoFormat(mime, data.getWidth(), data.getHeight()), decodeSurface, null, 0);
            codec.start();
            // Image size and pvd info come from the frame that created the decoder.
            render.setImageSize(data.getWidth(), data.getHeight());
            render.setPvdInfo(data.getPvdInfo() != null ? data.getPvdInfo() : new DeviceVideoInfoBaseBean.PvdInfo());
            return true;
        } catch (Exception e) {
            Log.e(TAG, "create decoder failed: " + e);
            codec = null;
            // Nulling the codec makes the next frame retry creation.
            if (decodeListener != null) decodeListener.decodeCreateBufferFailed();
            return false;
        }
    }

    /**
     * Only incoming frames are dropped; the decoder and render stay alive.
     */
    void pause() {
        isPaused = true;
    }

    void resume() {
        isPaused = false;
    }

    void setDigitalPtzInfo(float zoom, PointF pan) {
        if (render != null) render.setDigitalPtzInfo(zoom, pan);
    }

    void setManualRotate() {
        if (render != null) render.setManualRotate();
    }

    /**
     * Saves the next drawn frame to the path; the handler gets "snapShotResult" and
     * "snapShotFilePath", at once with false while nothing is drawn.
     */
    void snapShot(String path, Handler handler) {
        // Without a render or a decoded frame there is nothing to capture, so false is reported at
        // once.
        if (render == null || !isDecodeSucceeded) {
            sendSnapShotResult(handler, false, null);
            return;
        }
        snapShotFilePath = path;
        snapShotCallbackHandler = handler;
        // The result comes back through renderListener.snapShotResult.
        render.screenShot();
    }

    /**
     * The handler message carries the flag and the path, which is null on failure.
     */
    static void sendSnapShotResult(Handler handler, boolean result, String path) {
        Message message = handler.obtainMessage();
        message.getData().putBoolean("snapShotResult", result);
        message.getData().putString("snapShotFilePath", path);
        handler.sendMessage(message);
    }

    void resetFirstFrameFlag() {
        if (render != null) render.resetFirstFrameFlag();
    }

    /**
     * The codec is stopped first so it stops writing into the surface. The render and texture hold
     * GL objects of the render thread's context, so their release is posted there, and quitSafely
     * lets that posted task run before the looper ends. A null renderHandler also tells a pending
     * setup and late frame events that teardown has happened.
     */
    synchronized void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop: " + e);
            }
            codec.release();
            codec = null;
        }
        if (renderHandler != null) {
            final HardwareDecodeRender oldRender = render;
            final SurfaceTexture oldTexture = decodeTexture;
            renderHandler.post(() -> {
                if (oldTexture != null) oldTexture.release();
                if (oldRender != null) oldRender.release();
            });
            renderThread.quitSafely();
            renderHandler = null;
        }
        render = null;
        if (decodeSurface != null) decodeSurface.release();
        decodeSurface = null;
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int width, final int height) {
        // A new thread and looper are made for each surface.
        renderThread = new HandlerThread("HardwareDecodeRender");
        renderThread.start();
        renderHandler = new Handler(renderThread.getLooper());
        // The render is built on the render thread so its GL context belongs to that thread, where
        // drawFrame later runs.
        renderHandler.post(() -> {
            HardwareDecodeRender newRender = new HardwareDecodeRender(surfaceTexture);
            newRender.setBackgroundColorEnum(backGroundEnum);
            newRender.setIsShowPip(isShowPip);
            newRender.setIsKeepRatio(isKeepRatio);
            newRender.setResolution(width, height);
            newRender.setCallbackListener(renderListener);
            // init_1 and init_2 are both called, in this order, before the texture handle is read.
            newRender.init_1();
            newRender.init_2();
            SurfaceTexture texture = new SurfaceTexture(newRender.getTextureHandle());
            // The handler is read once into a local; after release it is null and late frames are
            // ignored.
            texture.setOnFrameAvailableListener(t -> {
                Handler handler = renderHandler;
                if (handler != null) handler.post(this::drawFrame);
            });
            // Same lock as setData and release. If release ran meanwhile, or a newer surface
            // replaced the handler, the objects just built are released instead of published.
            synchronized (HardwareDecodeDrawer.this) {
                if (renderHandler == null || renderHandler.getLooper() != Looper.myLooper()) {
                    texture.release();
                    newRender.release();
                    return;
                }
                // The three fields are published together under the lock, so setData never sees a
                // surface without its render.
                render = newRender;
                decodeTexture = texture;
                decodeSurface = new Surface(texture);
            }
        });
    }

    /**
     * Runs on the render thread: the render's context is made current before updateTexImage
     * latches the newest decoded frame into the texture, then the frame is drawn.
     */
    private void drawFrame() {
        HardwareDecodeRender current = render;
        if (current == null || decodeTexture == null) return;
        current.checkCurrent();
        decodeTexture.updateTexImage();
        current.draw();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // The new size is forwarded only once the render exists.
        if (render != null) render.setResolution(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Tears everything down, then returns true so the TextureView releases its own
        // SurfaceTexture.
        release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

}
