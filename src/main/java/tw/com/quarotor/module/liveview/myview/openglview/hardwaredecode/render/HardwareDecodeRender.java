package tw.com.quarotor.module.liveview.myview.openglview.hardwaredecode.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.module.liveview.common.ImageOrientationEnum;
import tw.com.quarotor.module.liveview.common.ImageOrientationEnum.IMAGE_ORIENTATION;
import tw.com.quarotor.module.liveview.common.converter.EnumConverter;
import tw.com.quarotor.module.liveview.myview.openglview.utils.MyOpenGlBackGroundEnum;

/**
 * GL and EGL handles held here work only on a thread where init_1 or checkCurrent has made this
 * renderer's context current, so every GL-touching method must run on such a thread.
 */
public class HardwareDecodeRender {
    private static final String TAG = HardwareDecodeRender.class.getSimpleName();
    /**
     * EGL attribute key for the client API version; init_1 pairs it with 2 to ask for an OpenGL ES
     * 2 context, which the GLES20 shaders here need.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    /**
     * Renderable-type bit for OpenGL ES 2 configs, passed to eglChooseConfig so that only configs
     * an ES 2 context can use are returned.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int COORDS_PER_VERTEX = 3; // 座标每个顶点3个 x y z
    private static final int COORDS_PER_TEXTURE = 2;// 纹理每个顶点2个 x y
    /**
     * Used to size direct buffers and compute strides, e.g. 5 floats per vertex × 4 bytes =
     * 20-byte stride in processPrivacyMask.
     */
    private static final int BYTES_PER_FLOAT = 4;
    /**
     * Surface size in pixels from setResolution; it drives the viewport, the pan-to-NDC
     * conversion, the aspect fit and the size of every glReadPixels capture.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Decoded frame size from setImageSize; draw does nothing while either is 0, and
     * processPrivacyMask maps mask pixel edges against these two values.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Crop edges and slice height of the decoder output; -1 until setImageCropInfoChange stores
     * real values.
     */
    private int imageCrop_top = -1;
    private int imageCrop_bottom = -1;
    private int imageCrop_left = -1;
    private int imageCrop_right = -1;
    private int imageSlice_height = -1;
    /**
     * Orientation reported for the stream; draw combines it with manualRotation before picking a
     * rotation in setRenderOrientation.
     */
    private ImageOrientationEnum.IMAGE_ORIENTATION mOrientation = ImageOrientationEnum.IMAGE_ORIENTATION.IMAGE_ORIENTATION_ROTATION_UNKNOW;
    /**
     * SurfaceTexture that init_1 wraps in the EGL window surface this renderer draws to.
     */
    private SurfaceTexture mSurface;
    /**
     * GL11 view of the context, set in init_1 and read by the no-argument checkGlError.
     */
    private GL11 mGl;
    private EGLContext mEglContext;
    private EGLSurface mEglSurface;
    private EGLDisplay mEglDisplay;
    private EGL10 mEgl;
    /**
     * Digital PTZ state from setDigitalPtzInfo: the zoom multiplies the fitted scale of the main
     * view and its overlays, and the PIP copy uses neither zoom nor pan.
     */
    private float mCurrentZoom = 1.0f;
    /**
     * Pan offset in surface pixels, converted to NDC in draw; setDigitalPtzInfo stores the
     * caller's object itself, and it must not be null when draw runs.
     */
    private PointF mCurrentPan = new PointF(0.0f, 0.0f);
    // 紀錄yuv outut圖片是否該翻轉180度
    private boolean isFlipImage = false;
    /**
     * Set by screenShot from any thread and cleared by draw with compareAndSet, so several
     * requests before one draw produce a single capture.
     */
    private AtomicBoolean mIsExcuteSnapShot = new AtomicBoolean(false);
    /**
     * Starts true so the first frame draw renders is captured for receiveFirstFrame;
     * resetFirstFrameFlag sets it again for another capture.
     */
    private AtomicBoolean isFirstFrame = new AtomicBoolean(true);
    /**
     * When true, draw repeats the video and every overlay inside a 0.2-scale box at the
     * bottom-left after the captures are taken.
     */
    private boolean isShowPip = false;
    // 是否等比例兩邊填滿
    private boolean isKeepRatio = false;
    /**
     * One-slot array because glGenTextures writes into an int array; slot 0 holds the external
     * texture name returned by getTextureHandle.
     */
    private int[] textureHandle = new int[1];

    /**
     * Full-surface quad in NDC as a triangle strip: bottom-left, bottom-right, top-left,
     * top-right, 3 floats each, so draw uses 12 / 3 = 4 vertices.
     */
    private FloatBuffer vertexBuffer;
    private float vertexCoords[] = {-1, -1, 0, 1, -1, 0, -1, 1, 0, 1, 1, 0};

    /**
     * Texture coordinates paired with vertexCoords: the bottom vertices sample v = 1 and the top
     * ones v = 0, so the texture's v axis runs opposite to screen y; setImageCropInfoChange
     * replaces this buffer with a smaller bottom v.
     */
    private FloatBuffer textureBuffer;
    private float textureCoords[] = {//
            0.0f, 1.0f,//
            1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    /**
     * Privacy mask rectangles in image pixels, filled with mBlack_colors and mBrown_colors
     * respectively; a null or empty list draws nothing.
     */
    private List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> mBlackPrivacyMaskInfo;
    private List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> mBrownPrivacyMaskInfo;
    /**
     * Source of the area, object and line overlays; draw reads it without a null check, so
     * setPvdInfo must have stored an object before the first draw with a nonzero image size.
     */
    private DeviceVideoInfoBaseBean.PvdInfo pvdInfo;

    /**
     * -1 until a program exists; the constructor and init_2 each assign it, and the one from
     * init_2 replaces the earlier one.
     */
    private int mProgram = -1;

    // 再畫一層
    private final float[] mVerticesData_fix = {-1, 1, 0, 0, 0, // 0. left-top
            -1, -1, 0, 0, 1, // 1. left-bottom
            1, -1, 0, 1, 1, // 2. right-bottom
            1, 1, 0, 1, 0}; // 3. right-top

    // 再畫一層
    private final short[] mIndicesData_fix = {0, 1, 2, 0, 2, 3};
    /**
     * Four indices of a closed rectangle border; pvdBorderIndexBuffer is 8 bytes, exactly these 4
     * shorts.
     */
    private final short[] pvdBorderIndicesData = {0, 1, 2, 3};
    /**
     * Direct copy of mVerticesData_fix: four vertices of x, y, z, u, v spanning -1..1; the PIP
     * background reads x, y, z as a_position and draws them through mIndices_fix as triangles
     * 0-1-2 and 0-2-3.
     */
    private FloatBuffer mVertices_fix;

    /**
     * One RGBA per vertex for four-vertex quads, read with a 16-byte stride; black is the first
     * privacy mask color and the default PIP background.
     */
    private float[] mBlack_colors = {0.0f, 0.0f, 0.0f, 1.0f, //
            0.0f, 0.0f, 0.0f, 1.0f,//
            0.0f, 0.0f, 0.0f, 1.0f,//
            0.0f, 0.0f, 0.0f, 1.0f};

    /**
     * Dark red (0.39, 0, 0) per vertex, used to fill the second privacy mask list.
     */
    private float[] mBrown_colors = {0.39f, 0.0f, 0.0f, 1.0f, //
            0.39f, 0.0f, 0.0f, 1.0f,//
            0.39f, 0.0f, 0.0f, 1.0f,//
            0.39f, 0.0f, 0.0f, 1.0f};

    /**
     * White per vertex, used for the PIP background when backgroundColorEnum is WHITE.
     */
    private float[] mWhite_colors = {1f, 1f, 1f, 1.0f, //
            1f, 1f, 1f, 1.0f,//
            1f, 1f, 1f, 1.0f,//
            1f, 1f, 1f, 1.0f};

    /**
     * Flat-color program built in init_2 for masks, PVD outlines and the PIP background;
     * loadProgram leaves it 0 if building fails.
     */
    private int mProgram_fixed;
    private ShortBuffer mIndices_fix;
    private ShortBuffer pvdBorderIndexBuffer;
    private FloatBuffer mColorBuffer_black;
    private FloatBuffer mColorBuffer_brown;
    private FloatBuffer mColorBuffer_white;
    /**
     * Null keeps both the clear color and the PIP background black; init_2 reads it for the clear
     * color and draw reads it for the PIP background, so a later change reaches only the PIP until
     * init_2 runs again.
     */
    private MyOpenGlBackGroundEnum backgroundColorEnum;
    /**
     * Receives captured bitmaps from worker threads started by the capture methods; when null the
     * capture still runs and the bitmap is just not delivered.
     */
    private CallbackListener mCallbackListener;
    /**
     * Moves the quad by uMVPMatrix and passes texture coordinates through untouched, so rotation,
     * flip and zoom are all done by moving geometry, not by changing what is sampled.
     */
    private final String vertexShaderCode =
            // This matrix member variable provides a hook to manipulate
            // the coordinates of the objects that use this vertex shader
            "uniform mat4 uMVPMatrix;\n" +//
                    "attribute vec4 vPosition;\n" +//
                    "attribute vec2 vTexCoord;\n" +//
                    "varying vec2 texCoordVar;\n" +//
                    "void main() {\n" +//
                    // the matrix must be included as a modifier of gl_Position
                    // Note that the uMVPMatrix factor *must be first* in order
                    // for the matrix multiplication product to be correct.
                    "    gl_Position = uMVPMatrix * vPosition ;\n" +//
                    "    texCoordVar = vTexCoord;\n" +//
                    "}\n";//

    /**
     * Samples the external OES texture, which needs the GL_OES_EGL_image_external extension and a
     * samplerExternalOES; the sampler is pointed at texture unit 0, where the texture is bound.
     */
    private final String fragmentShaderCode =
            "#extension GL_OES_EGL_image_external : require\n" +//
                    "precision mediump float;" +//
                    "uniform samplerExternalOES texture;" +//
                    "varying vec2 texCoordVar;" +//
                    "void main() {" +//
                    "    gl_FragColor = texture2D(texture, texCoordVar);" +//
                    "}";// gl_FragColor 輸出的 fragment color

    /**
     * Passes a per-vertex color through; a_position is a vec4, so the 2- or 3-component positions
     * supplied later are padded by GL with z = 0 and w = 1.
     */
    private final String vertexShaderCode_fix = "uniform mat4 uMVPMatrix;\n" +//
            "attribute vec4 a_position;\n" +//
            "attribute vec4 a_color;\n" +//
            "varying vec4 v_color;\n" +//
            "void main()\n" +//
            "{ \n" +//
            "\tv_color = a_color;\n" +//
            "\tgl_Position = uMVPMatrix * a_position;\n" +//
            "}";// 注意要有一個分號;

    /**
     * Outputs the interpolated RGB, with alpha taken from the alpha uniform instead of from
     * v_color.
     */
    private final String fragmentShaderCode_fix = "#ifdef GL_ES\n" +//
            "precision highp float;\n" +//
            "#endif\n" +//
            "uniform float alpha;\n" +//
            "varying vec4 v_color;\n" +//
            "\n" +//
            "void main()\n" +//
            "{\n" +//
            "    gl_FragColor = vec4(v_color.rgb, alpha);\n" +//
            "}";// gl_FragColor 輸出的 fragment color

    /**
     * Scratch matrices shared by every layer: mMMatrix is rebuilt from identity for each one,
     * mVMatrix and mProjMatrix are fixed in init_2, and mMVPMatrix = projection × view × model is
     * uploaded right after it is built, so no layer depends on another's leftovers.
     */
    private float[] mMVPMatrix = new float[16];
    private float[] mProjMatrix = new float[16];
    private float[] mMMatrix = new float[16];
    private float[] mVMatrix = new float[16];

    /**
     * PVD vertex layout is X, Y then R, G, B, A, so STRIDE = (2 + 4) × 4 = 24 bytes and the color
     * attribute starts 2 floats into each vertex.
     */
    final int POSITION_COMPONENT_COUNT = 2;
    // RGB A
    final int COLOR_COMPONENT_COUNT = 4;
    // 一個頂點佔的位元組數, 每個float 4個位元組
    final int STRIDE = (POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT) * 4;

    /**
     * Red used by processPvdLine for lines whose status is not 3 or 4.
     */
    final float redR = 1.0f;
    final float redG = 0.0f;
    final float redB = 0.0f;
    final float blackRGB = 0.0f;
    final float pvdAreaColorR = 0.623f;
    final float pvdAreaColorG = 0.811f;
    final float pvdAreaColorB = 1.0f;
    /**
     * Color used by processPvdLine for lines with status 3 or 4.
     */
    final float yellowR = 0.5254902f;
    final float yellowG = 0.87058824f;
    final float yellowB = 0.17254902f;
    final float greenR = 0.52f + 0;
    final float greenG = 0.87f + 0;
    final float greenB = 0.00f + 0;
    final float blueR = 0.00f + 0;
    final float blueG = 0.78f + 0;
    final float blueB = 0.95f + 0;

    /**
     * Extra rotation in degrees from setManualRotate, cycling 0, 90, 180, 270; draw passes it with
     * mOrientation to EnumConverter.addOrientation.
     */
    private int manualRotation = 0;

    /**
     * Copies the static geometry and colors into direct, native-order buffers, which GLES20
     * client-side attribute and index pointers require.
     */
    public HardwareDecodeRender(SurfaceTexture surface) {
        this.mSurface = surface;
        // 4 bytes per float: 12 position floats take 48 bytes.
        ByteBuffer bb = ByteBuffer.allocateDirect(vertexCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertexCoords);
        vertexBuffer.position(0);

        ByteBuffer bb2 = ByteBuffer.allocateDirect(textureCoords.length * 4);
        bb2.order(ByteOrder.nativeOrder());
        textureBuffer = bb2.asFloatBuffer();
        textureBuffer.put(textureCoords);
        textureBuffer.position(0);

        // These GL calls act on whatever context is current on the calling thread; init_2 later
        // creates the program and texture again and overwrites mProgram and textureHandle[0], and
        // those are the ones draw uses.
        mProgram = GLES20.glCreateProgram();
        // add the vertex shader to program
        GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode));
        // add the fragment shader to program
        GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode));
        // creates OpenGL ES program executables
        GLES20.glLinkProgram(mProgram);
        // 1,program=============================================
        GLES20.glUseProgram(mProgram);
        // Points the sampler uniform at unit 0, matching glActiveTexture(GL_TEXTURE0) below;
        // glUniform1i applies to the program made current on the previous line, so that order
        // matters.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "texture"), 0);
        // 2,texture=============================================

        // 設定參數
        GLES20.glGenTextures(1, textureHandle, 0);
        // With unit 0 active, the bind makes this external texture the one the sampler reads; only
        // linear filtering is set because external textures take no mipmaps.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // gl_TEXTURE_EXTERNAL_OES 是影片 textueID
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureHandle[0]);
        // --設定過濾器
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        // 再畫一層
        mVertices_fix = ByteBuffer.allocateDirect(mVerticesData_fix.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // position(0) after put rewinds the buffer, because GL reads client arrays from the
        // buffer's current position, and put leaves it at the end.
        mVertices_fix.put(mVerticesData_fix).position(0);
        // index -> short
        mIndices_fix = ByteBuffer.allocateDirect(mIndicesData_fix.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        // Store data into index buffer
        mIndices_fix.put(mIndicesData_fix).position(0);

        // 8 bytes hold the 4 shorts of pvdBorderIndicesData at 2 bytes each.
        pvdBorderIndexBuffer = ByteBuffer.allocateDirect(8).order(ByteOrder.nativeOrder()).asShortBuffer();
        pvdBorderIndexBuffer.put(pvdBorderIndicesData).position(0);

        // PrivacyMaskColor
        mColorBuffer_black = ByteBuffer.allocateDirect(mBlack_colors.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mColorBuffer_black.put(mBlack_colors).position(0);
        // PrivacyMaskColor
        mColorBuffer_brown = ByteBuffer.allocateDirect(mBrown_colors.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mColorBuffer_brown.put(mBrown_colors).position(0);
        // PrivacyMaskColor
        mColorBuffer_white = ByteBuffer.allocateDirect(mWhite_colors.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mColorBuffer_white.put(mWhite_colors).position(0);
    }

    /**
     * Compiles one shader and returns its name even when compilation fails, only logging the info
     * log; a failed compile therefore shows up later as a link failure. It returns 0 only when
     * glCreateShader itself fails.
     */
    private static int loadShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            int[] infoLen = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_INFO_LOG_LENGTH, infoLen, 0);
            if (infoLen[0] > 0) {
                String info = GLES20.glGetShaderInfoLog(shader);
                Log.d(TAG, info);
            }
        }
        return shader;
    }

    /**
     * Reads the finished frame from the current framebuffer on the GL thread, then builds the
     * bitmap on a new thread and passes it to receiveFirstFrame, or null if building throws. draw
     * calls it after the main layers and before eglSwapBuffers, while the back buffer still holds
     * this frame.
     */
    private void createBitmapForFirstFrame() {
        // 資源獲取=====================================================================
        final ByteBuffer buf = ByteBuffer.allocateDirect(surfaceWidth * surfaceHeight * 4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.rewind();
        // 讀取緩衝區
        // get full frame from OpenGL
        GLES20.glReadPixels(0, 0, surfaceWidth, surfaceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);

        // After this point only the worker touches buf, so the GL thread can go on with the rest
        // of draw while the bitmap is built.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap outputImage = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
                    // Rewind because copyPixelsFromBuffer reads from the buffer's position.
                    buf.rewind();
                    outputImage.copyPixelsFromBuffer(buf);
                    // 上下翻轉===============================================================================
                    android.graphics.Matrix matrix = new android.graphics.Matrix();
                    // glReadPixels returns rows starting at the bottom of the surface, so the
                    // bitmap is mirrored vertically to become upright.
                    matrix.setScale(1, -1); // vertical
                    Bitmap flipOutputImage = Bitmap.createBitmap(outputImage, 0, 0, outputImage.getWidth(), outputImage.getHeight(), matrix, false);

                    // DENSITY_DEFAULT is the 160 dpi baseline density.
                    flipOutputImage.setDensity(DisplayMetrics.DENSITY_DEFAULT);
                    if (mCallbackListener != null) {
                        mCallbackListener.receiveFirstFrame(flipOutputImage);
                    }
                    //銷毀圖片減少內存的開消
                    outputImage.recycle();
                } catch (Exception err) {
                    // Exceptions while building the bitmap are reported as a null bitmap; Errors
                    // are not caught by this block.
                    if (mCallbackListener != null) {
                        mCallbackListener.receiveFirstFrame(null);
                    }
                }
            }
        }).start();
    }

    /**
     * Same capture path as createBitmapForFirstFrame but reports to snapShotResult; because draw
     * calls it before the PIP layer, a snapshot never contains the PIP box.
     */
    private void createBitmap() {
        // 資源獲取=====================================================================
        final ByteBuffer buf = ByteBuffer.allocateDirect(surfaceWidth * surfaceHeight * 4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.rewind();
        // 讀取緩衝區
        // get full frame from OpenGL
        GLES20.glReadPixels(0, 0, surfaceWidth, surfaceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap outputImage = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
                    buf.rewind();
                    outputImage.copyPixelsFromBuffer(buf);
                    // 上下翻轉===============================================================================
                    android.graphics.Matrix matrix = new android.graphics.Matrix();
                    matrix.setScale(1, -1); // vertical
                    Bitmap flipOutputImage = Bitmap.createBitmap(outputImage, 0, 0, outputImage.getWidth(), outputImage.getHeight(), matrix, false);

                    flipOutputImage.setDensity(DisplayMetrics.DENSITY_DEFAULT);
                    if (mCallbackListener != null) {
                        mCallbackListener.snapShotResult(flipOutputImage);
                    }
                    //銷毀圖片減少內存的開消
                    outputImage.recycle();
                } catch (Exception err) {
                    if (mCallbackListener != null) {
                        mCallbackListener.snapShotResult(null);
                    }
                }
            }
        }).start();
    }


    /**
     * Renders one frame: video quad, privacy masks, PVD areas, objects and lines, any pending
     * captures, then the optional PIP copy, then the buffer swap. It needs the context current,
     * both programs built by init_2, pvdInfo set, and a nonzero image size; otherwise it does
     * nothing.
     */
    public void draw() {
        if ((imageWidth != 0) && (imageHeight != 0)) {
            GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            // Locations are looked up on every call; only uMVPMatrix of the video program is
            // checked, and the others are passed on as returned.
            int vColorLocation = GLES20.glGetAttribLocation(mProgram_fixed, "a_color");
            int vXYLocation = GLES20.glGetAttribLocation(mProgram_fixed, "a_position");
            int uMVPMatrixLocation_fix = GLES20.glGetUniformLocation(mProgram_fixed, "uMVPMatrix");

            int vTPositionLocation = GLES20.glGetAttribLocation(mProgram, "vPosition");
            int vTCoordLocation = GLES20.glGetAttribLocation(mProgram, "vTexCoord");

            int uMVPMatrixLocation = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
            // Throws when mProgram has no uMVPMatrix, which is also what a program name of 0 from
            // a failed build gives, so a broken video program stops drawing here.
            checkLocation(uMVPMatrixLocation, "uMVPMatrix");
            // Add program to OpenGL environment
            GLES20.glUseProgram(mProgram);

            // Prepare the triangle data
            GLES20.glEnableVertexAttribArray(vTPositionLocation);
            // 3 floats per vertex with a 12-byte stride. Attribute pointers are context state, not
            // program state, so they must be set again whenever another layer has pointed the same
            // locations elsewhere.
            GLES20.glVertexAttribPointer(vTPositionLocation, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, COORDS_PER_VERTEX * 4, vertexBuffer);
            GLES20.glEnableVertexAttribArray(vTCoordLocation);
            // 2 floats per vertex with an 8-byte stride; textureBuffer may be the cropped version
            // built by setImageCropInfoChange.
            GLES20.glVertexAttribPointer(vTCoordLocation, COORDS_PER_TEXTURE, GLES20.GL_FLOAT, false, COORDS_PER_TEXTURE * 4, textureBuffer);

            float zoomW;
            float zoomH;
            // 90,270是以寬為主,所以以高來縮放
            ImageOrientationEnum.IMAGE_ORIENTATION mTmpOrientation = EnumConverter.addOrientation(mOrientation, manualRotation);
            // At 90 or 270 degrees the image's height lies along the surface's x axis, so each
            // surface size is divided by the other image size. Example: a 1280 × 720 image at 90
            // on a 1080 × 1920 surface gives zoomW = 1080 / 720 = 1.5 and zoomH = 1920 / 1280 =
            // 1.5.
            if ((ImageOrientationEnum.IMAGE_ORIENTATION.IMAGE_ORIENTATION_ROTATION_90.equals(mTmpOrientation)) || (ImageOrientationEnum.IMAGE_ORIENTATION.IMAGE_ORIENTATION_ROTATION_270.equals(mTmpOrientation))) {
                zoomW = surfaceWidth / (float) imageHeight;
                zoomH = surfaceHeight / (float) imageWidth;
            } else {
                zoomW = surfaceWidth / (float) imageWidth;
                zoomH = surfaceHeight / (float) imageHeight;
            }
            // Keep-ratio fitting shrinks the axis that would stretch more, so both axes end at the
            // smaller ratio. Example: 640 × 480 on 1920 × 1080 gives zoomW = 3 and zoomH = 2.25,
            // so zoomMin_W = 1 / (3 / 2.25) = 0.75 and the quad covers 75% of the width with bars
            // at the sides; equal ratios leave both at 1.
            float zoomMin_W = 1.0f, zoomMin_h = 1.0f;
            if (isKeepRatio) {
                if (zoomW > zoomH) {
                    zoomMin_W = 1 / (zoomW / zoomH);
                } else if (zoomW < zoomH) {
                    zoomMin_h = 1 / (zoomH / zoomW);
                } else {
                    // 不用作
                }
            }
            // 調整位置=============================
            Matrix.setIdentityM(mMMatrix, 0);
            // Pan in surface pixels becomes NDC by dividing by the size and doubling, since the
            // surface spans 2 units. Example: pan.x = 480 on a 1920-wide surface moves right by
            // 0.5; y is negated so a positive pan.y moves the picture down, as surface pixel y
            // grows downward.
            Matrix.translateM(mMMatrix, 0, (mCurrentPan.x / (float) surfaceWidth) * 2, -((mCurrentPan.y / (float) surfaceHeight * 2)), 0.0f);
            // 調整縮放比例=========================
            Matrix.scaleM(mMMatrix, 0, zoomMin_W * mCurrentZoom, zoomMin_h * mCurrentZoom, 0.0f); // 正常大小
            // Rotation is multiplied in last, so it acts on the vertices first, before scale and
            // translation; the fit scale therefore applies along screen axes after rotating. The z
            // scale of 0 flattens every vertex onto z = 0.
            setRenderOrientation(mTmpOrientation, isFlipImage, mMMatrix);
            // 調整轉向===========================
            Matrix.multiplyMM(mMVPMatrix, 0, mVMatrix, 0, mMMatrix, 0);
            // use a 4x4 PROJECTION MATRIX
            Matrix.multiplyMM(mMVPMatrix, 0, mProjMatrix, 0, mMVPMatrix, 0);
            // Apply the projection and view transformation
            GLES20.glUniformMatrix4fv(uMVPMatrixLocation, 1, false, mMVPMatrix, 0);
            // draw
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCoords.length / COORDS_PER_VERTEX);

            /**
             * 畫隱私遮罩
             */
            float pvdScaleX = zoomMin_W * mCurrentZoom, pvdScaleY = zoomMin_h * mCurrentZoom;
            // Overlays get the same pan and scale as the video, but processPrivacyMask and the PVD
            // methods never call setRenderOrientation, so they are not rotated or flipped with the
            // picture.
            float pvdTranslationX = (mCurrentPan.x / (float) surfaceWidth) * 2;
            float pvdTranslationY = -((mCurrentPan.y / (float) surfaceHeight * 2));
            // Black masks are drawn before brown ones, so brown lies on top where they overlap,
            // and the PVD outlines drawn next lie over both.
            processPrivacyMask(vColorLocation, vXYLocation, uMVPMatrixLocation_fix, mBlackPrivacyMaskInfo, mColorBuffer_black, pvdTranslationX, pvdTranslationY, pvdScaleX, pvdScaleY);
            processPrivacyMask(vColorLocation, vXYLocation, uMVPMatrixLocation_fix, mBrownPrivacyMaskInfo, mColorBuffer_brown, pvdTranslationX, pvdTranslationY, pvdScaleX, pvdScaleY);
            /**
             * 畫areasPvd
             */
            DeviceVideoInfoBaseBean.PvdInfo.AreaInfo areaInfo = pvdInfo.getAreaInfo();
            // Each getter's result may be null; processPvdArea, processPvdObj and processPvdLine
            // check for null and then draw nothing.
            processPvdArea(vColorLocation, vXYLocation, uMVPMatrixLocation_fix, areaInfo, pvdTranslationX, pvdTranslationY, pvdScaleX, pvdScaleY);
            /**
             * 畫objPvd
             */
            DeviceVideoInfoBaseBean.PvdInfo.ObjInfo objPvd = pvdInfo.getObjInfo();
            processPvdObj(vColorLocation, vXYLocation, uMVPMatrixLocation_fix, objPvd, pvdTranslationX, pvdTranslationY, pvdScaleX, pvdScaleY);
            /**
             * 畫linesPvd
             */
            DeviceVideoInfoBaseBean.PvdInfo.LineInfo linesPvd = pvdInfo.getLineInfo();
            processPvdLine(vColorLocation, vXYLocation, uMVPMatrixLocation_fix, linesPvd, pvdTranslationX, pvdTranslationY, pvdScaleX, pvdScaleY);

            // Captures are taken after the main view and its overlays are drawn but before the PIP
            // layer and before eglSwapBuffers, while the back buffer still holds this frame.
            if (isFirstFrame.compareAndSet(true, false)) {
                createBitmapForFirstFrame();
            }
            // compareAndSet consumes a request atomically: a screenShot call that lands after this
            // check is taken on the next rendered frame, and requests are never captured twice.
            if (mIsExcuteSnapShot.compareAndSet(true, false)) {
                createBitmap();
            }

            // 再畫一層 PIP==============================================================
            if (isShowPip) {
                // Add program to OpenGL environment
                GLES20.glUseProgram(mProgram_fixed);
                // Background square of the PIP box, drawn with the flat-color program; position
                // uses 3 of the 5 floats per vertex in mVertices_fix with a 20-byte stride.
                mVertices_fix.position(0);
                GLES20.glVertexAttribPointer(vXYLocation, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, 4 * (COORDS_PER_VERTEX + COORDS_PER_TEXTURE), mVertices_fix);
                GLES20.glEnableVertexAttribArray(vXYLocation);

                // vertices
                mColorBuffer_black.position(0);
                // Black is set first, so a null or any other enum value keeps a black background;
                // BLACK and WHITE then re-point the same attribute.
                GLES20.glVertexAttribPointer(vColorLocation, 4, GLES20.GL_FLOAT, false, 4 * 4, mColorBuffer_black);
                if (backgroundColorEnum != null) {
                    if (MyOpenGlBackGroundEnum.BLACK.equals(backgroundColorEnum)) {
                        GLES20.glVertexAttribPointer(vColorLocation, 4, GLES20.GL_FLOAT, false, 4 * 4, mColorBuffer_black);
                    } else if (MyOpenGlBackGroundEnum.WHITE.equals(backgroundColorEnum)) {
                        GLES20.glVertexAttribPointer(vColorLocation, 4, GLES20.GL_FLOAT, false, 4 * 4, mColorBuffer_white);
                    }
                }
                GLES20.glEnableVertexAttribArray(vColorLocation);

                // 調整位置=============================
                float pipPositionX = -0.8f, pipPositionY = -0.8f;
                // Center (-0.8, -0.8) with scale 0.2 maps the -1..1 square onto x and y from -1.0
                // to -0.6, the bottom-left corner of the surface.
                Matrix.setIdentityM(mMMatrix, 0);
                Matrix.translateM(mMMatrix, 0, pipPositionX, pipPositionY, 0.0f);
                // 調整縮放比例=========================
                float pipScaleX = 0.2f, pipScaleY = 0.2f;
                Matrix.scaleM(mMMatrix, 0, pipScaleX, pipScaleY, 0.0f);
                // Rotating a square with equal scales leaves its outline unchanged, so the
                // background still matches the box the PIP image is drawn in.
                setRenderOrientation(mTmpOrientation, isFlipImage, mMMatrix);
                // 調整轉向===========================
                Matrix.multiplyMM(mMVPMatrix, 0, mVMatrix, 0, mMMatrix, 0);
                // use a 4x4 PROJECTION MATRIX
                Matrix.multiplyMM(mMVPMatrix, 0, mProjMatrix, 0, mMVPMatrix, 0);
                // Apply the projection and view transformation
                GLES20.glUniformMatrix4fv(uMVPMatrixLocation_fix, 1, false, mMVPMatrix, 0);
                // Draw square
                mIndices_fix.put(mIndicesData_fix);
                // put leaves the position at the end of the 6 indices, so the rewind is needed
                // before glDrawElements reads from the buffer.
                mIndices_fix.position(0);
                // 6 indices draw two triangles, 0-1-2 and 0-2-3, that cover the square.
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, mIndicesData_fix.length, GLES20.GL_UNSIGNED_SHORT, mIndices_fix);

                // 再畫一層
                float pipImageScaleX = pipScaleX * zoomMin_W, pipImageScaleY = pipScaleY * zoomMin_h;
                // Add program to OpenGL environment
                GLES20.glUseProgram(mProgram);
                // Prepare the triangle data
                GLES20.glEnableVertexAttribArray(vTPositionLocation);
                // The overlays and PIP background re-pointed attribute arrays that may share these
                // location numbers, so the video attributes are set again before the PIP redraw.
                GLES20.glVertexAttribPointer(vTPositionLocation, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, COORDS_PER_VERTEX * 4, vertexBuffer);
                GLES20.glEnableVertexAttribArray(vTCoordLocation);
                GLES20.glVertexAttribPointer(vTCoordLocation, COORDS_PER_TEXTURE, GLES20.GL_FLOAT, false, COORDS_PER_TEXTURE * 4, textureBuffer);
                // 調整位置=============================
                Matrix.setIdentityM(mMMatrix, 0);
                // The PIP image uses 0.2 times the keep-ratio scale but neither mCurrentZoom nor
                // the pan, so it always shows the whole fitted frame inside the box.
                Matrix.translateM(mMMatrix, 0, pipPositionX, pipPositionY, 0.0f);

                // 調整縮放比例=========================
                Matrix.scaleM(mMMatrix, 0, pipImageScaleX, pipImageScaleY, 0.0f); // 正常大小
                setRenderOrientation(mTmpOrientation, isFlipImage, mMMatrix);
                // 調整轉向===========================
                Matrix.multiplyMM(mMVPMatrix, 0, mVMatrix, 0, mMMatrix, 0);
                // use a 4x4 PROJECTION MATRIX
                Matrix.multiplyMM(mMVPMatrix, 0, mProjMatrix, 0, mMVPMatrix, 0);
                // Apply the projection and view transformation
                GLES20.glUniformMatrix4fv(uMVPMatrixLocation, 1, false, mMVPMatrix, 0);
                // draw
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCoords.length / COORDS_PER_VERTEX);

                /**
                 * 畫隱私遮罩
                 */
                processPrivacyMask(vColorLocation, vXYLocation, uMVPMatrixLocation_fix, mBlackPrivacyMaskInfo, mColorBuffer_black, pipPositionX, pipPositionY, pipImageScaleX, pipImageScaleY);
                // PIP overlays take the box center as translation and the PIP image scale,
                // matching the miniature video, so masks and outlines line up with it.
                processPrivacyMask(vColorLocation, vXYLocation, uMVPMatrixLocation_fix, mBrownPrivacyMaskInfo, mColorBuffer_brown, pipPositionX, pipPositionY, pipImageScaleX, pipImageScaleY);
                /**
                 * 畫areasPvd
                 */
                processPvdArea(vColorLocation, vXYLocation, uMVPMatrixLocation_fix, areaInfo, pipPositionX, pipPositionY, pipImageScaleX, pipImageScaleY);
                /**
                 * 畫objPvd
                 */
                processPvdObj(vColorLocation, vXYLocation, uMVPMatrixLocation_fix, objPvd, pipPositionX, pipPositionY, pipImageScaleX, pipImageScaleY);
                /**
                 * 畫linesPvd
                 */
                processPvdLine(vColorLocation, vXYLocation, uMVPMatrixLocation_fix, linesPvd, pipPositionX, pipPositionY, pipImageScaleX, pipImageScaleY);
            }
            // 再畫一層 PIP end==========================================================
            if (!mEgl.eglSwapBuffers(mEglDisplay, mEglSurface)) {
                // A failed swap is only logged; draw still returns normally and the next call
                // renders a new frame.
                Log.e(TAG, "cannot swap buffers!");
            }
            // Only the two video attributes are disabled here; the flat-color attributes enabled
            // by the overlays stay enabled.
            GLES20.glDisableVertexAttribArray(vTPositionLocation);
            GLES20.glDisableVertexAttribArray(vTCoordLocation);
        }
    }

    /**
     * Draws each object rectangle as a closed outline colored by status, mapping its edges against
     * the ObjInfo base width and height rather than the image size. A null ObjInfo or an empty
     * rectangle list draws nothing.
     */
    private void processPvdObj(int vColorLocation, int vXYLocation, int uMVPMatrixLocation, DeviceVideoInfoBaseBean.PvdInfo.ObjInfo objPvd, float pvdTranslationX, float pvdTranslationY, float pvdScaleX, float pvdScaleY) {
        if ((objPvd != null) && (!objPvd.getRectInfos().isEmpty())) {
            int height = objPvd.getBaseHeight();
            int width = objPvd.getBaseWidth();

            float r, g, b;
            for (DeviceVideoInfoBaseBean.PvdInfo.RectInfo pvdObj : objPvd.getRectInfos()) {
                r = g = b = 0.0f;
                // Status 0 gives (0.52, 0.87, 0), status 1 gives (0, 0.78, 0.95) and status 2 red;
                // any other status keeps the black set just above.
                switch (pvdObj.getStatus()) {
                    case 0:
                        r = 0.52f + 0;
                        g = 0.87f + 0;
                        b = 0.00f + 0;
                        break;
                    case 1:
                        r = 0.00f + 0;
                        g = 0.78f + 0;
                        b = 0.95f + 0;
                        break;
                    case 2:
                        r = 1.0f;
                        g = 0.0f;
                        b = 0.0f;
                        break;
                }
                float bottom = pvdObj.getBottom();
                float left = pvdObj.getLeft();
                float right = pvdObj.getRight();
                float top = pvdObj.getTop();

                // Base pixels map to NDC by x / width × 2 − 1 with float division, since the left
                // operand is a float; a base width of 0 gives infinite coordinates, not an
                // exception. Example: left 160 of width 640 gives -0.5.
                float scr_x0 = ((left / width) * 2) - 1;
                float scr_x1 = ((right / width) * 2) - 1;

                float scr_y0 = ((top / height) * 2) - 1;
                // y is negated after mapping because base y grows downward: top 0 of height 360
                // becomes +1, the top edge of the view.
                scr_y0 = -scr_y0;
                float scr_y1 = ((bottom / height) * 2) - 1;
                scr_y1 = -scr_y1;
                // X, Y, R, G, B, A
                float[] pvdVertexData = {scr_x0, scr_y0, r, g, b, 1,//
                        //
                        scr_x0, scr_y1, r, g, b, 1,//
                        //
                        scr_x1, scr_y1, r, g, b, 1,//
                        //
                        scr_x1, scr_y0, r, g, b, 1};
                // A new direct buffer per rectangle on every frame: 4 vertices × 6 floats × 4
                // bytes = 96 bytes.
                FloatBuffer vertices = ByteBuffer.allocateDirect(pvdVertexData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                vertices.put(pvdVertexData).position(0);
                // Add program to OpenGL environment
                GLES20.glUseProgram(mProgram_fixed);
                // vertices
                vertices.position(0);
                // Positions read 2 floats from each 24-byte vertex; the shader's vec4 gets z = 0
                // and w = 1.
                GLES20.glVertexAttribPointer(vXYLocation, POSITION_COMPONENT_COUNT, GLES20.GL_FLOAT, false, STRIDE, vertices);
                GLES20.glEnableVertexAttribArray(vXYLocation);

                // vertices
                vertices.position(POSITION_COMPONENT_COUNT);
                // With the buffer moved to float 2, the color pointer reads R, G, B, A from each
                // vertex with the same stride; the position pointer set above still starts at
                // float 0 because each pointer is taken from the buffer position at call time.
                GLES20.glVertexAttribPointer(vColorLocation, COLOR_COMPONENT_COUNT, GLES20.GL_FLOAT, false, STRIDE, vertices);
                GLES20.glEnableVertexAttribArray(vColorLocation);

                // 調整位置=============================
                Matrix.setIdentityM(mMMatrix, 0);
                // Same translate-then-scale as the main video but without rotation.
                Matrix.translateM(mMMatrix, 0, pvdTranslationX, pvdTranslationY, 0.0f);
                // 調整縮放比例=========================
                Matrix.scaleM(mMMatrix, 0, pvdScaleX, pvdScaleY, 0.0f); // 正常大小
                // 調整轉向===========================
                Matrix.multiplyMM(mMVPMatrix, 0, mVMatrix, 0, mMMatrix, 0);
                // use a 4x4 PROJECTION MATRIX
                Matrix.multiplyMM(mMVPMatrix, 0, mProjMatrix, 0, mMVPMatrix, 0);
                // Apply the projection and view transformation
                GLES20.glUniformMatrix4fv(uMVPMatrixLocation, 1, false, mMVPMatrix, 0);
                // create the index buffer
                pvdBorderIndexBuffer.put(pvdBorderIndicesData);
                pvdBorderIndexBuffer.position(0);
                // draw
                GLES20.glLineWidth(POSITION_COMPONENT_COUNT * 2);
                // GL_LINE_LOOP closes the outline back to the first vertex: 24 floats / 6 = 4
                // vertices and 4 edges, at a line width of 2 × 2 = 4 pixels, which implementations
                // may clamp.
                GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, pvdVertexData.length / 6);
            }
        }
    }

    /**
     * Draws each area as a closed polygon through its points, mapped against the AreaInfo base
     * size; a null AreaInfo or a null base width or height draws nothing, and getAreass must
     * return a list whenever those are present.
     */
    private void processPvdArea(int vColorLocation, int vXYLocation, int uMVPMatrixLocation, DeviceVideoInfoBaseBean.PvdInfo.AreaInfo areaInfo, float pvdTranslationX, float pvdTranslationY, float pvdScaleX, float pvdScaleY) {
        if ((areaInfo != null) && (areaInfo.getBaseHeight() != null) && (areaInfo.getBaseWidth() != null)) {
            int height = areaInfo.getBaseHeight();
            int width = areaInfo.getBaseWidth();
            float r, g, b;
            for (DeviceVideoInfoBaseBean.PvdInfo.Areas pvdAreaInfo : areaInfo.getAreass()) {
                r = g = b = 0.0f;
                // Status 0 gives light blue (0.623, 0.811, 1.0) and status 1 red; any other status
                // keeps black.
                switch (pvdAreaInfo.getStatus()) {
                    case 0:
                        // 淺藍色
                        r = 0.623f;
                        g = 0.811f;
                        b = 1.0f;
                        break;
                    case 1:
                        r = 1.0f;
                        g = 0.0f;
                        b = 0.0f;
                        break;
                }
                // A list is used because each area can have any number of points; every point adds
                // 6 floats.
                List<Float> pvdVertexDataList = new ArrayList<>();
                for (DeviceVideoInfoBaseBean.PvdInfo.Pointer pointer : pvdAreaInfo.getPointers()) {
                    float x = pointer.getX();
                    float y = pointer.getY();
                    // Example: point (320, 90) in a 640 × 360 base maps to x = 0 and, after the
                    // negation below, y = -(0.5 − 1) = 0.5.
                    float scr_x = ((x / width) * 2) - 1;
                    float scr_y = ((y / height) * 2) - 1;
                    // Y 軸往上是正數
                    scr_y = -scr_y;
                    // X, Y, R, G, B, A
                    pvdVertexDataList.add(scr_x);
                    pvdVertexDataList.add(scr_y);
                    pvdVertexDataList.add(r);
                    pvdVertexDataList.add(g);
                    pvdVertexDataList.add(b);
                    pvdVertexDataList.add(1f);
                }
                // Unboxes the list into the plain float array the direct buffer needs.
                float[] pvdVertexData = new float[pvdVertexDataList.size()];
                int i = 0;
                for(Float f : pvdVertexDataList) {
                    pvdVertexData[i++] = (f != null ? f : Float.NaN);
                }

                FloatBuffer vertices = ByteBuffer.allocateDirect(pvdVertexData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                vertices.put(pvdVertexData).position(0);
                // Add program to OpenGL environment
                GLES20.glUseProgram(mProgram_fixed);
                // vertices
                vertices.position(0);
                GLES20.glVertexAttribPointer(vXYLocation, POSITION_COMPONENT_COUNT, GLES20.GL_FLOAT, false, STRIDE, vertices);
                GLES20.glEnableVertexAttribArray(vXYLocation);

                // vertices
                vertices.position(POSITION_COMPONENT_COUNT);
                GLES20.glVertexAttribPointer(vColorLocation, COLOR_COMPONENT_COUNT, GLES20.GL_FLOAT, false, STRIDE, vertices);
                GLES20.glEnableVertexAttribArray(vColorLocation);

                // 調整位置=============================
                Matrix.setIdentityM(mMMatrix, 0);
                Matrix.translateM(mMMatrix, 0, pvdTranslationX, pvdTranslationY, 0.0f);
                // 調整縮放比例=========================
                Matrix.scaleM(mMMatrix, 0, pvdScaleX, pvdScaleY, 0.0f); // 正常大小
                // 調整轉向===========================
                Matrix.multiplyMM(mMVPMatrix, 0, mVMatrix, 0, mMMatrix, 0);
                // use a 4x4 PROJECTION MATRIX
                Matrix.multiplyMM(mMVPMatrix, 0, mProjMatrix, 0, mMVPMatrix, 0);
                // Apply the projection and view transformation
                GLES20.glUniformMatrix4fv(uMVPMatrixLocation, 1, false, mMVPMatrix, 0);
                // create the index buffer
                pvdBorderIndexBuffer.put(pvdBorderIndicesData);
                pvdBorderIndexBuffer.position(0);
                // draw
                GLES20.glLineWidth(POSITION_COMPONENT_COUNT * 2);
                // Vertex count is list size / 6; an area with fewer than two points produces no
                // line.
                GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, pvdVertexDataList.size() / 6);
            }
        }
    }

    /**
     * Draws line figures as GL_LINES segment pairs built from 2, 5 or 8 points mapped against the
     * LineInfo base size; any other point count builds no vertices and draws nothing. It needs a
     * non-null, non-empty line list and both base dimensions.
     */
    private void processPvdLine(int vColorLocation, int vXYLocation, int uMVPMatrixLocation, DeviceVideoInfoBaseBean.PvdInfo.LineInfo lineInfo, float pvdTranslationX, float pvdTranslationY, float pvdScaleX, float pvdScaleY) {
        if ((lineInfo != null) && (!lineInfo.getLines().isEmpty()) && (lineInfo.getBaseHeight() != null) && (lineInfo.getBaseWidth() != null)) {
            int lineBaseHeight = lineInfo.getBaseHeight();
            int lineBaseWidth = lineInfo.getBaseWidth();
            for (DeviceVideoInfoBaseBean.PvdInfo.Line linePvd : lineInfo.getLines()) {
                float r, g, b;
                float[] pvdVertexData = {};

                // Status 3 or 4 uses the yellow constants; every other status uses red.
                if ((linePvd.getStatus() == 3) || (linePvd.getStatus() == 4)) {
                    // 淺綠色
                    r = yellowR;
                    g = yellowG;
                    b = yellowB;
                } else {
                    r = redR;
                    g = redG;
                    b = redB;
                }

                // Eight points give 14 vertices, i.e. 7 segments: p0-p1, p2-mid, p2-p3, p2-p4,
                // p5-p6, p5-p7 and p5-mid, where mid is the midpoint of p0 and p1. getPointers
                // must hold at least as many entries as getPointerCount reports.
                if (linePvd.getPointerCount() == 8) {
                    // ---------
                    DeviceVideoInfoBaseBean.PvdInfo.Pointer pointer_0 = linePvd.getPointers().get(0);
                    DeviceVideoInfoBaseBean.PvdInfo.Pointer pointer_1 = linePvd.getPointers().get(1);
                    DeviceVideoInfoBaseBean.PvdInfo.Pointer pointer_2 = linePvd.getPointers().get(2);
                    DeviceVideoInfoBaseBean.PvdInfo.Pointer pointer_3 = linePvd.getPointers().get(3);
                    DeviceVideoInfoBaseBean.PvdInfo.Pointer pointer_4 = linePvd.getPointers().get(4);
                    DeviceVideoInfoBaseBean.PvdInfo.Pointer pointer_5 = linePvd.getPointers().get(5);
                    DeviceVideoInfoBaseBean.PvdInfo.Pointer pointer_6 = linePvd.getPointers().get(6);
                    DeviceVideoInfoBaseBean.PvdInfo.Pointer pointer_7 = linePvd.getPointers().get(7);

                    float x0 = pointer_0.getX() * 1.0f;
                    float x1 = pointer_1.getX() * 1.0f;
                    float x2 = pointer_2.getX() * 1.0f;
                    float x3 = pointer_3.getX() * 1.0f;
                    float x4 = pointer_4.getX() * 1.0f;
                    float x5 = pointer_5.getX() * 1.0f;
                    float x6 = pointer_6.getX() * 1.0f;
                    float x7 = pointer_7.getX() * 1.0f;
                    float y0 = pointer_0.getY() * 1.0f;
                    float y1 = pointer_1.getY() * 1.0f;
                    float y2 = pointer_2.getY() * 1.0f;
                    float y3 = pointer_3.getY() * 1.0f;
                    float y4 = pointer_4.getY() * 1.0f;
                    float y5 = pointer_5.getY() * 1.0f;
                    float y6 = pointer_6.getY() * 1.0f;
                    float y7 = pointer_7.getY() * 1.0f;

                    float scr_x0 = ((x0 / lineBaseWidth) * 2) - 1;
                    float scr_x1 = ((x1 / lineBaseWidth) * 2) - 1;
                    float scr_x2 = ((x2 / lineBaseWidth) * 2) - 1;
                    float scr_x3 = ((x3 / lineBaseWidth) * 2) - 1;
                    float scr_x4 = ((x4 / lineBaseWidth) * 2) - 1;
                    float scr_x5 = ((x5 / lineBaseWidth) * 2) - 1;
                    float scr_x6 = ((x6 / lineBaseWidth) * 2) - 1;
                    float scr_x7 = ((x7 / lineBaseWidth) * 2) - 1;

                    float scr_y0 = ((y0 / lineBaseHeight) * 2) - 1;
                    scr_y0 = -scr_y0;
                    float scr_y1 = ((y1 / lineBaseHeight) * 2) - 1;
                    scr_y1 = -scr_y1;
                    float scr_y2 = ((y2 / lineBaseHeight) * 2) - 1;
                    scr_y2 = -scr_y2;
                    float scr_y3 = ((y3 / lineBaseHeight) * 2) - 1;
                    scr_y3 = -scr_y3;
                    float scr_y4 = ((y4 / lineBaseHeight) * 2) - 1;
                    scr_y4 = -scr_y4;
                    float scr_y5 = ((y5 / lineBaseHeight) * 2) - 1;
                    scr_y5 = -scr_y5;
                    float scr_y6 = ((y6 / lineBaseHeight) * 2) - 1;
                    scr_y6 = -scr_y6;
                    float scr_y7 = ((y7 / lineBaseHeight) * 2) - 1;
                    scr_y7 = -scr_y7;

                    // 第0,1點的中點
                    float midx0 = (scr_x0 + scr_x1) / (float) 2;
                    // Averaging after the mapping gives the same point as mapping the pixel
                    // midpoint, because the mapping is linear. Example: p0 (0, 0) and p1 (100, 0)
                    // in a 200 × 100 base map to (-1, 1) and (0, 1), so the midpoint is (-0.5, 1).
                    float midy0 = (scr_y0 + scr_y1) / (float) 2;
                    pvdVertexData = new float[]{scr_x0, scr_y0, r, g, b, 1,//
                            scr_x1, scr_y1, r, g, b, 1,//
                            scr_x2, scr_y2, r, g, b, 1,//
                            midx0, midy0, r, g, b, 1,//
                            scr_x2, scr_y2, r, g, b, 1,//
                            scr_x3, scr_y3, r, g, b, 1,//
                            scr_x2, scr_y2, r, g, b, 1,//
                            scr_x4, scr_y4, r, g, b, 1,//
                            scr_x5, scr_y5, r, g, b, 1,//
                            scr_x6, scr_y6, r, g, b, 1,//
                            scr_x5, scr_y5, r, g, b, 1,//
                            scr_x7, scr_y7, r, g, b, 1,//
                            scr_x5, scr_y5, r, g, b, 1,//
                            midx0, midy0, r, g, b, 1,
                    };
                } else if (linePvd.getPointerCount() == 5) {
                    // Five points give 8 vertices, i.e. 4 segments: p0-p1, p2 to the midpoint of
                    // p0 and p1, p2-p3 and p2-p4.
                    DeviceVideoInfoBaseBean.PvdInfo.Pointer pointer_0 = linePvd.getPointers().get(0);
                    DeviceVideoInfoBaseBean.PvdInfo.Pointer pointer_1 = linePvd.getPointers().get(1);
                    DeviceVideoInfoBaseBean.PvdInfo.Pointer pointer_2 = linePvd.getPointers().get(2);
                    DeviceVideoInfoBaseBean.PvdInfo.Pointer pointer_3 = linePvd.getPointers().get(3);
                    DeviceVideoInfoBaseBean.PvdInfo.Pointer pointer_4 = linePvd.getPointers().get(4);

                    float x0 = pointer_0.getX() * 1.0f;
                    float x1 = pointer_1.getX() * 1.0f;
                    float x2 = pointer_2.getX() * 1.0f;
                    float x3 = pointer_3.getX() * 1.0f;
                    float x4 = pointer_4.getX() * 1.0f;
                    float y0 = pointer_0.getY() * 1.0f;
                    float y1 = pointer_1.getY() * 1.0f;
                    float y2 = pointer_2.getY() * 1.0f;
                    float y3 = pointer_3.getY() * 1.0f;
                    float y4 = pointer_4.getY() * 1.0f;

                    float scr_x0 = ((x0 / lineBaseWidth) * 2) - 1;
                    float scr_x1 = ((x1 / lineBaseWidth) * 2) - 1;
                    float scr_x2 = ((x2 / lineBaseWidth) * 2) - 1;
                    float scr_x3 = ((x3 / lineBaseWidth) * 2) - 1;
                    float scr_x4 = ((x4 / lineBaseWidth) * 2) - 1;

                    float scr_y0 = ((y0 / lineBaseHeight) * 2) - 1;
                    scr_y0 = -scr_y0;
                    float scr_y1 = ((y1 / lineBaseHeight) * 2) - 1;
                    scr_y1 = -scr_y1;
                    float scr_y2 = ((y2 / lineBaseHeight) * 2) - 1;
                    scr_y2 = -scr_y2;
                    float scr_y3 = ((y3 / lineBaseHeight) * 2) - 1;
                    scr_y3 = -scr_y3;
                    float scr_y4 = ((y4 / lineBaseHeight) * 2) - 1;
                    scr_y4 = -scr_y4;

                    pvdVertexData = new float[]{scr_x0, scr_y0, r, g, b, 1,//
                            scr_x1, scr_y1, r, g, b, 1,//
                            scr_x2, scr_y2, r, g, b, 1,//
                            (scr_x0 + scr_x1) / (float) 2, (scr_y0 + scr_y1) / (float) 2, r, g, b, 1,//
                            scr_x2, scr_y2, r, g, b, 1,//
                            scr_x3, scr_y3, r, g, b, 1,//
                            scr_x2, scr_y2, r, g, b, 1,//
                            scr_x4, scr_y4, r, g, b, 1
                    };
                } else if (linePvd.getPointerCount() == 2) {
                    // Two points give a single segment, p0-p1.
                    DeviceVideoInfoBaseBean.PvdInfo.Pointer pointer_0 = linePvd.getPointers().get(0);
                    DeviceVideoInfoBaseBean.PvdInfo.Pointer pointer_1 = linePvd.getPointers().get(1);

                    float x0 = pointer_0.getX() * 1.0f;
                    float x1 = pointer_1.getX() * 1.0f;
                    float y0 = pointer_0.getY() * 1.0f;
                    float y1 = pointer_1.getY() * 1.0f;

                    float scr_x0 = ((x0 / lineBaseWidth) * 2) - 1;
                    float scr_x1 = ((x1 / lineBaseWidth) * 2) - 1;

                    float scr_y0 = ((y0 / lineBaseHeight) * 2) - 1;
                    scr_y0 = -scr_y0;
                    float scr_y1 = ((y1 / lineBaseHeight) * 2) - 1;
                    scr_y1 = -scr_y1;

                    pvdVertexData = new float[]{scr_x0, scr_y0, r, g, b, 1,//
                            scr_x1, scr_y1, r, g, b, 1
                    };
                }

                // Empty when the point count matched none of the three cases, so nothing is drawn.
                if (pvdVertexData.length > 0) {
                    FloatBuffer vertices = ByteBuffer.allocateDirect(pvdVertexData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    vertices.put(pvdVertexData).position(0);
                    // Add program to OpenGL environment
                    GLES20.glUseProgram(mProgram_fixed);
                    // vertices
                    vertices.position(0);
                    GLES20.glVertexAttribPointer(vXYLocation, POSITION_COMPONENT_COUNT, GLES20.GL_FLOAT, false, STRIDE, vertices);
                    GLES20.glEnableVertexAttribArray(vXYLocation);

                    // vertices
                    vertices.position(POSITION_COMPONENT_COUNT);
                    GLES20.glVertexAttribPointer(vColorLocation, COLOR_COMPONENT_COUNT, GLES20.GL_FLOAT, false, STRIDE, vertices);
                    GLES20.glEnableVertexAttribArray(vColorLocation);

                    // 調整位置=============================
                    Matrix.setIdentityM(mMMatrix, 0);
                    Matrix.translateM(mMMatrix, 0, pvdTranslationX, pvdTranslationY, 0.0f);
                    // 調整縮放比例=========================
                    Matrix.scaleM(mMMatrix, 0, pvdScaleX, pvdScaleY, 0.0f); // 正常大小
                    // 調整轉向===========================
                    Matrix.multiplyMM(mMVPMatrix, 0, mVMatrix, 0, mMMatrix, 0);
                    // use a 4x4 PROJECTION MATRIX
                    Matrix.multiplyMM(mMVPMatrix, 0, mProjMatrix, 0, mMVPMatrix, 0);
                    // Apply the projection and view transformation
                    GLES20.glUniformMatrix4fv(uMVPMatrixLocation, 1, false, mMVPMatrix, 0);
                    // create the index buffer
                    pvdBorderIndexBuffer.put(pvdBorderIndicesData);
                    pvdBorderIndexBuffer.position(0);
                    // draw
                    GLES20.glLineWidth(POSITION_COMPONENT_COUNT * 2);
                    // GL_LINES joins consecutive vertex pairs, so the count is floats / 6 and each
                    // pair is one segment: 84 floats → 14 vertices → 7 segments.
                    GLES20.glDrawArrays(GLES20.GL_LINES, 0, pvdVertexData.length / 6);
                }
            }
        }
    }

    /**
     * Fills each mask rectangle with the given color buffer, mapping its pixel edges against
     * imageWidth and imageHeight. Despite the pip parameter names, draw passes the main-view pan
     * and scale here as well as the PIP values.
     */
    private void processPrivacyMask(int vColorLocation, int vXYLocation, int uMVPMatrixLocation, List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> privacyMaskInfos, FloatBuffer mColorBuffer, float pipPositionX, float pipPositionY, float pipScaleX, float pipScaleY) {
        if ((privacyMaskInfos != null) && (!privacyMaskInfos.isEmpty())) {
            float bottom, left, right, top, x0, x1, y0, y1;
            float[] pvdAreaPri;
            for (DeviceVideoInfoBaseBean.PrivacyMaskInfo privacyMask : privacyMaskInfos) {
                bottom = privacyMask.getBottom();
                left = privacyMask.getLeft();
                right = privacyMask.getRight();
                top = privacyMask.getTop();

                // Example: on a 1920 × 1080 image, left 480, right 1440, top 270 and bottom 810
                // give x from -0.5 to 0.5 and y from 0.5 to -0.5, a centered rectangle of half the
                // size.
                x0 = ((left / imageWidth) * 2) - 1;
                x1 = ((right / imageWidth) * 2) - 1;
                y0 = ((top / imageHeight) * 2) - 1;
                y0 = -y0;
                y1 = ((bottom / imageHeight) * 2) - 1;
                // Y 軸往上是正數
                y1 = -y1;
                // 前三個為 x y z, 後兩個為 u v
                // 顏色==>透過 mColorBuffer
                pvdAreaPri = new float[]{x0, y0, 0, 0, 0, //
                        //
                        x0, y1, 0, 0, 1, //
                        //
                        x1, y1, 0, 1, 1, //
                        //
                        x1, y0, 0, 1, 0};//


                // Each vertex carries 5 floats; only the first 3 feed a_position, and the color
                // comes from mColorBuffer, one RGBA per vertex in the same order.
                ByteBuffer bb = ByteBuffer.allocateDirect(pvdAreaPri.length * BYTES_PER_FLOAT);
                bb.order(ByteOrder.nativeOrder());
                FloatBuffer pvdAreaPriBuffer = bb.asFloatBuffer();
                pvdAreaPriBuffer.put(pvdAreaPri);
                pvdAreaPriBuffer.position(0);

                // Add program to OpenGL environment
                GLES20.glUseProgram(mProgram_fixed);

                /**
                 * 畫隱私遮罩
                 */

                // 2.=============================================================
                int STRIDE_ColorAndPosition = (COORDS_PER_VERTEX + COORDS_PER_TEXTURE) * BYTES_PER_FLOAT;
                pvdAreaPriBuffer.position(0);
                // A stride of (3 + 2) × 4 = 20 bytes skips the u, v pair after each x, y, z.
                GLES20.glVertexAttribPointer(vXYLocation, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, STRIDE_ColorAndPosition, pvdAreaPriBuffer);
                GLES20.glEnableVertexAttribArray(vXYLocation);

                mColorBuffer.position(0);
                // The color buffer holds exactly 4 RGBA entries, one for each of the 4 vertices
                // that mIndices_fix refers to.
                GLES20.glVertexAttribPointer(vColorLocation, 4, GLES20.GL_FLOAT, false, 4 * 4, mColorBuffer);// 使用不同顏色點
                GLES20.glEnableVertexAttribArray(vColorLocation);
                //================================================================

                // 調整位置=============================
                Matrix.setIdentityM(mMMatrix, 0);
                Matrix.translateM(mMMatrix, 0, pipPositionX, pipPositionY, 0.0f);
                // 調整縮放比例=========================
                Matrix.scaleM(mMMatrix, 0, pipScaleX, pipScaleY, 0.0f); // 正常大小
                // 調整轉向===========================
                Matrix.multiplyMM(mMVPMatrix, 0, mVMatrix, 0, mMMatrix, 0);
                // use a 4x4 PROJECTION MATRIX
                Matrix.multiplyMM(mMVPMatrix, 0, mProjMatrix, 0, mMVPMatrix, 0);
                // Apply the projection and view transformation
                GLES20.glUniformMatrix4fv(uMVPMatrixLocation, 1, false, mMVPMatrix, 0);
                // Draw square
                mIndices_fix.put(mIndicesData_fix);
                mIndices_fix.position(0);
                // Two triangles, 0-1-2 and 0-2-3, fill the rectangle.
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, mIndicesData_fix.length, GLES20.GL_UNSIGNED_SHORT, mIndices_fix);
            }
        }
    }

    /**
     * Creates the EGL display, config, context and window surface and makes them current on the
     * calling thread; GL calls then reach this context only on that thread or one where
     * checkCurrent rebinds it. It throws on display, initialize, config and make-current failures.
     */
    public void init_1() {
        mEgl = (EGL10) EGLContext.getEGL();
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (mEglDisplay == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed " //
                    + GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }
        int[] version = new int[2];
        boolean rsl = mEgl.eglInitialize(mEglDisplay, version);
        if (!rsl) {
            throw new RuntimeException("eglInitialize failed " //
                    + GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }
        int[] numConfigs = new int[1];
        EGLConfig[] configs = new EGLConfig[1];
        // Requests 8-bit RGBA with no depth or stencil buffer, renderable by ES 2; 8-bit channels
        // match the RGBA byte readback in the capture methods.
        int[] configSpec = {EGL10.EGL_RENDERABLE_TYPE, //
                EGL_OPENGL_ES2_BIT, //
                EGL10.EGL_RED_SIZE, 8, //
                EGL10.EGL_GREEN_SIZE, 8, //
                EGL10.EGL_BLUE_SIZE, 8, //
                EGL10.EGL_ALPHA_SIZE, 8, //
                EGL10.EGL_DEPTH_SIZE, 0, //
                EGL10.EGL_STENCIL_SIZE, 0, //
                EGL10.EGL_NONE};//

        // Asks for at most one config; numConfigs reports how many came back, and 0 leads to the
        // exception below.
        boolean choose = mEgl.eglChooseConfig(mEglDisplay, configSpec, configs, 1, numConfigs);
        if (!choose) {
            throw new IllegalArgumentException("eglChooseConfig failed " //
                    + GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }
        EGLConfig eglConfig = null;
        if (numConfigs[0] > 0) {
            eglConfig = configs[0];
        }
        if (eglConfig == null) {
            throw new RuntimeException("eglConfig not initialized");
        }
        // Requests an ES 2 context; EGL_NO_CONTEXT means it shares objects with no other context.
        int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
        mEglContext = mEgl.eglCreateContext(mEglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
        // checkEglError only logs, so a failed eglCreateContext does not stop the method here.
        checkEglError();
        // The surface wraps mSurface with the chosen config; a null or EGL_NO_SURFACE result is
        // handled below.
        mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, eglConfig, mSurface, null);
        if ((mEglSurface == null) || (mEglSurface == EGL10.EGL_NO_SURFACE)) {
            int error = mEgl.eglGetError();
            // EGL_BAD_NATIVE_WINDOW returns without an exception and without making anything
            // current, leaving mEglSurface holding the failed result for later calls.
            if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
                Log.e(TAG, "eglCreateWindowSurface returned EGL10.EGL_BAD_NATIVE_WINDOW");
                return;
            }
            throw new RuntimeException("eglCreateWindowSurface failed " + GLUtils.getEGLErrorString(error));
        }
        checkEglError();
        // The same surface is bound for drawing and reading, so glReadPixels in the capture
        // methods reads what draw has just rendered.
        if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
            throw new RuntimeException("eglMakeCurrent failed " //
                    + GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }
        checkEglError();
        // GL11 view used by checkGlError().
        mGl = (GL11) mEglContext.getGL();
        checkEglError();
    }

    /**
     * Builds both programs, the external texture and the fixed matrices; it needs the context
     * current and setResolution already called, because the viewport is set from surfaceWidth and
     * surfaceHeight. It replaces the constructor's mProgram and textureHandle[0], so
     * getTextureHandle returns the new name only after this call.
     */
    public void init_2() {
        // loadProgram returns 0 on failure, after which draw throws at its uMVPMatrix check.
        mProgram = loadProgram(vertexShaderCode, fragmentShaderCode);

        // 1,program=============================================
        GLES20.glUseProgram(mProgram);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "texture"), 0);
        // 2,texture=============================================

        // 設定參數
        GLES20.glGenTextures(1, textureHandle, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // gl_TEXTURE_EXTERNAL_OES 是影片 textueID
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureHandle[0]);
        // --設定過濾器
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        // 再畫一層
        mProgram_fixed = loadProgram(vertexShaderCode_fix, fragmentShaderCode_fix);

        Log.d(TAG, "init:" + "(" + surfaceWidth + "," + surfaceHeight + ")");
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        // An orthographic projection spanning -1..1 in x and y maps the quad's coordinates
        // straight onto the surface edges, with no perspective.
        Matrix.orthoM(mProjMatrix, 0, -1, 1, -1, 1, -5, 10);
        // Clears with alpha 0; BLACK keeps black and WHITE clears to white, both with alpha 0, and
        // any other value leaves the black set here.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        if (backgroundColorEnum != null) {
            if (MyOpenGlBackGroundEnum.BLACK.equals(backgroundColorEnum)) {
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            } else if (MyOpenGlBackGroundEnum.WHITE.equals(backgroundColorEnum)) {
                GLES20.glClearColor(1f, 1f, 1f, 0.0f);
            }
        }
        // set the camera position (View matrix)
        Matrix.setLookAtM(mVMatrix, 0, 0f, 0f, 10f, 0f, 0f, 0f, 0f, 1f, 0f);
    }

    /**
     * Unbinds this context, destroys the surface and context, terminates the display, then stores
     * the EGL "no object" values; init_1 has to run again before any further drawing.
     */
    public void release() {
        mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
        mEgl.eglDestroyContext(mEglDisplay, mEglContext);
        mEgl.eglTerminate(mEglDisplay);
        mEglContext = EGL10.EGL_NO_CONTEXT;
        mEglSurface = EGL10.EGL_NO_SURFACE;
        mEglDisplay = EGL10.EGL_NO_DISPLAY;
    }

    /**
     * Logs the last EGL error in hex without throwing; eglGetError also resets the error to
     * EGL_SUCCESS.
     */
    private void checkEglError() {
        int error = mEgl.eglGetError();
        if (error != EGL10.EGL_SUCCESS) {
            Log.e(TAG, "EGL error = 0x" + Integer.toHexString(error));
        }
    }

    /**
     * Logs one pending GL error, read through the GL11 handle from init_1, in hex.
     */
    private void checkGlError() {
        int error = mGl.glGetError();
        if (error != GL10.GL_NO_ERROR) {
            Log.e(TAG, "GL error = 0x" + Integer.toHexString(error));
        }
    }

    // 應該是向量位置 attribute/vec
    private void checkLocation(int location, String label) {
        // glGetUniformLocation and glGetAttribLocation return -1 for a name the program lacks or
        // doesn't keep active.
        if (location < 0) {
            throw new RuntimeException("Unable to locate '" + label + "' in program");
        }
    }

    /**
     * Logs and throws on the first pending GL error, so any further queued errors stay queued.
     */
    public void checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError " + error);
            throw new RuntimeException(op + ": glError " + error);
        }
    }

    /**
     * Compiles both shaders, links them and returns the program, or 0 when shader creation,
     * program creation or linking fails. Compile errors pass through because loadShader still
     * returns a name; they surface as a link failure. On success the shaders are deleted, which GL
     * defers until the program they are attached to is deleted.
     */
    private int loadProgram(String strVSource, String strFSource) {
        int uiVShader = 0, uiFShader = 0;
        int uiProgram = 0;
        int[] link = new int[1];

        uiVShader = loadShader(GLES20.GL_VERTEX_SHADER, strVSource);
        if (uiVShader == 0) {
            return 0;
        }
        uiFShader = loadShader(GLES20.GL_FRAGMENT_SHADER, strFSource);
        if (uiFShader == 0) {
            // The vertex shader is released when the fragment shader could not be created.
            GLES20.glDeleteShader(uiVShader);
            return 0;
        }

        // Create the program object to link shader objects.
        uiProgram = GLES20.glCreateProgram();
        if (uiProgram == 0) {
            return 0;
        }

        GLES20.glAttachShader(uiProgram, uiVShader);
        GLES20.glAttachShader(uiProgram, uiFShader);

        GLES20.glLinkProgram(uiProgram);

        GLES20.glGetProgramiv(uiProgram, GLES20.GL_LINK_STATUS, link, 0);
        // A link failure logs the program info log under the ESShader tag and deletes the program.
        if (link[0] == 0) {
            Log.e("ESShader", "Error linking program:");
            Log.e("ESShader", GLES20.glGetProgramInfoLog(uiProgram));
            GLES20.glDeleteProgram(uiProgram);
            return 0;
        }
        GLES20.glDeleteShader(uiVShader);
        GLES20.glDeleteShader(uiFShader);
        return uiProgram;
    }

    /**
     * Reads a raw resource as text line by line with the default charset, ending every line, the
     * last one included, with '\n'; returns null if reading throws.
     */
    private String readTextFileFromRawResource(final Context context, final int resourceId) {
        final InputStream inputStream = context.getResources().openRawResource(resourceId);
        final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        String nextLine;
        final StringBuilder body = new StringBuilder();

        try {
            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine);
                body.append('\n');
            }
        } catch (IOException e) {
            return null;
        }

        return body.toString();
    }

    /**
     * Multiplies a rotation about z into the given model matrix; a positive angle turns
     * counterclockwise as seen from the camera, and 270 is done as -90. The parameters shadow the
     * fields of the same names, so the values passed in decide. A null orientation leaves the
     * matrix unchanged.
     */
    private void setRenderOrientation(IMAGE_ORIENTATION mOrientation, boolean isFlipImage, float[] mMMatrix) {
        if (mOrientation == null) {
            return;
        }
        switch (mOrientation) {
            case IMAGE_ORIENTATION_ROTATION_0:
                // 往左旋轉 0
                Matrix.rotateM(mMMatrix, 0, 0.0f, 0.0f, 0.0f, 1.0f);
                break;
            case IMAGE_ORIENTATION_ROTATION_90:
                // 往左旋轉 90
                Matrix.rotateM(mMMatrix, 0, 90.0f, 0.0f, 0.0f, 1.0f);
                break;
            case IMAGE_ORIENTATION_ROTATION_180:
                // 往左旋轉 180 只要轉180度 正面翻過來了
                Matrix.rotateM(mMMatrix, 0, 180.0f, 0.0f, 0.0f, 1.0f);
                break;
            case IMAGE_ORIENTATION_ROTATION_270:
                // 往左旋轉 270
                Matrix.rotateM(mMMatrix, 0, -90.0f, 0.0f, 0.0f, 1.0f);
                break;
            // The default branch covers any value outside the four rotations, such as
            // IMAGE_ORIENTATION_ROTATION_UNKNOW; only there is isFlipImage honored, rotating 180
            // about x, which mirrors y and flips the flat quad vertically.
            default:
                // 預設
                // 往左旋轉 0
                Matrix.rotateM(mMMatrix, 0, 0.0f, 0.0f, 0.0f, 1.0f);
                if (isFlipImage) {
                    // 上下翻轉
                    Matrix.rotateM(mMMatrix, 0, 180f, 1.0f, 0.0f, 0.0f);
                }
                break;
        }
    }

    public void setIsShowPip(boolean isShowPip) {
        this.isShowPip = isShowPip;
    }

    // 是否等比例兩邊填滿
    public void setIsKeepRatio(boolean isKeepRatio) {
        this.isKeepRatio = isKeepRatio;
    }

    /**
     * Returns the external texture name; the value changes when init_2 generates a new texture.
     */
    public int getTextureHandle() {
        return textureHandle[0];
    }

    /**
     * Surface size for init_2's viewport and for every draw and capture; call before init_2.
     */
    public void setResolution(int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    /**
     * Zero in either dimension makes draw skip the frame entirely, the buffer swap included.
     */
    public void setImageSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Rebuilds textureBuffer so the bottom vertices sample v = (crop bottom − crop top) / slice
     * height instead of 1, so only the rows up to that fraction are stretched over the quad.
     */
    public void setImageCropInfoChange(int imageCrop_top, int imageCrop_bottom, int imageCrop_left, int imageCrop_right, int imageSlice_height) {
        this.imageCrop_top = imageCrop_top;
        this.imageCrop_bottom = imageCrop_bottom;
        this.imageCrop_left = imageCrop_left;
        this.imageCrop_right = imageCrop_right;
        this.imageSlice_height = imageSlice_height;
        // Example: crop top 0, bottom 1080 and slice height 1088 give 1080 / 1088 ≈ 0.9926; a
        // slice height of 0 gives an infinite or NaN ratio, not an exception.
        float output_New_afterCropedHeightRatio = (float) (this.imageCrop_bottom - this.imageCrop_top) / (float) this.imageSlice_height;
        Log.d(TAG, "output_New_afterCropedHeightRatio:" + output_New_afterCropedHeightRatio);
        float textureCoords[] = {//
                0.0f, output_New_afterCropedHeightRatio,//
                1.0f, output_New_afterCropedHeightRatio, 0.0f, 0.0f, 1.0f, 0.0f};
        ByteBuffer bb2 = ByteBuffer.allocateDirect(textureCoords.length * 4);
        bb2.order(ByteOrder.nativeOrder());
        textureBuffer = bb2.asFloatBuffer();
        textureBuffer.put(textureCoords);
        textureBuffer.position(0);
    }

    /**
     * Requests a capture of the next frame draw renders with a nonzero image size; the bitmap
     * arrives later through snapShotResult.
     */
    public void screenShot() {
        mIsExcuteSnapShot.set(true);
    }

    public void setImageOrientation(IMAGE_ORIENTATION mImageOrientation) {
        if (mOrientation != mImageOrientation) {
            mOrientation = mImageOrientation;
        }
    }

    public void setPrivacyMaskInfo(List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> mBlackPrivacyMaskInfo, List<DeviceVideoInfoBaseBean.PrivacyMaskInfo> mBrownPrivacyMaskInfo) {
        this.mBlackPrivacyMaskInfo = mBlackPrivacyMaskInfo;
        this.mBrownPrivacyMaskInfo = mBrownPrivacyMaskInfo;
    }

    public void setPvdInfo(DeviceVideoInfoBaseBean.PvdInfo pvdInfo) {
        this.pvdInfo = pvdInfo;
    }

    /**
     * The PointF is stored by reference, so later changes to it show in the next draw; zoom 1 with
     * pan (0, 0) shows the fitted frame unchanged.
     */
    public void setDigitalPtzInfo(float mCurrentZoom, PointF mCurrentPan) {
        this.mCurrentZoom = mCurrentZoom;
        this.mCurrentPan = mCurrentPan;
    }

    /**
     * Takes effect only when the combined orientation falls into setRenderOrientation's default
     * branch.
     */
    public void setFlipImage(boolean isFlipImage) {
        this.isFlipImage = isFlipImage;
    }

    /**
     * 手動旋轉,每次加90度
     * 最多只到360
     */
    public void setManualRotate() {
        // Example: 270 + 90 = 360, and 360 % 360 = 0, so four calls return to no manual rotation.
        this.manualRotation = (manualRotation + 90) % 360;
    }

    /**
     * 確認一下 EGL 狀態
     * 目前的 context 或 surface 不是自己的時候,切換回來
     */
    public void checkCurrent() {
        // Check state
        EGLSurface current = mEgl.eglGetCurrentSurface(EGL10.EGL_DRAW);
        // Compares with this renderer's own handles, so init_1 must have set mEglContext and
        // mEglSurface before this runs.
        EGLContext ctx = mEgl.eglGetCurrentContext();
        boolean firstCheck = !mEglContext.equals(ctx);
        boolean secondCheck = !mEglSurface.equals(current);
        // Rebinds only when the current context or draw surface differs, which avoids an
        // eglMakeCurrent on every call; a failed rebind throws with the EGL error string.
        if (firstCheck || secondCheck) {
            checkEglError();
            boolean rsl = mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);
            if (!rsl) {
                throw new RuntimeException("eglMakeCurrent failed " //
                        + GLUtils.getEGLErrorString(mEgl.eglGetError()));
            }
            checkEglError();
        }
    }

    /**
     * Makes the next frame draw renders be captured again for receiveFirstFrame.
     */
    public void resetFirstFrameFlag() {
        isFirstFrame.set(true);
    }

    public MyOpenGlBackGroundEnum getBackgroundColorEnum() {
        return backgroundColorEnum;
    }

    /**
     * The clear color follows this value only when init_2 runs; the PIP background follows it on
     * the next draw.
     */
    public void setBackgroundColorEnum(MyOpenGlBackGroundEnum backgroundColorEnum) {
        this.backgroundColorEnum = backgroundColorEnum;
    }

    /**
     * The listener is read by the worker when a capture finishes, so a replacement also receives
     * captures that were already in progress.
     */
    public void setCallbackListener(CallbackListener mCallbackListener) {
        this.mCallbackListener = mCallbackListener;
    }

    /**
     * Called here only from the worker threads started by the capture methods, never on the GL
     * thread; a null argument means the bitmap could not be built.
     */
    public interface CallbackListener {
        void receiveFirstFrame(Bitmap bitmap);

        void snapShotResult(Bitmap snapShotBitmap);
    }
}
