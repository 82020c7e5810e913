/*
 * Renders a grid of video cells with OpenGL ES 2 on demand. setData converts each YUV frame to a
 * bitmap, stores it in its cell's slot of frames and requests a render. onDrawFrame then runs on
 * the GL thread and uploads each stored bitmap into one shared texture, drawing it as a quad in
 * that cell's own viewport. Zoom and pan reach the vertex shader through a single vec4 uniform.
 * The frames array is written by callers of setData and read by the GL thread, and also by the
 * fisheye subclass for its first-frame callback and snapshots.
 */
package tw.com.quarotor.module.liveview.myview.openglview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean;
import tw.com.quarotor.module.liveview.myview.openglview.utils.GLGraphicsUtil;
import tw.com.quarotor.module.liveview.utils.ImageUtil;

/**
 * OpenGL ES 2 view of gridX by gridY cells: each cell shows the last frame given to mRenderer as a
 * texture, zoomed and panned like the software path.
 */
public class GLView extends GLSurfaceView {
    public final YuvRenderer mRenderer;

    public GLView(Activity activity, int gridX, int gridY, boolean isNeedPIP, boolean isCircleZoom, boolean isRotate180Need, GLGraphicsUtil glGraphicsUtil) {
        super(activity);
        // The client version has to be set before setRenderer so that an ES 2 context is created.
        setEGLContextClientVersion(2);
        mRenderer = new YuvRenderer(gridX, gridY, glGraphicsUtil);
        setRenderer(mRenderer);
        // Render mode is set after setRenderer; from then on a frame is drawn only when
        // requestRender is called.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public class YuvRenderer implements GLSurfaceView.Renderer {
        /**
         * The vertex shader multiplies the position by uXform.xy (zoom) and adds uXform.zw (pan in
         * clip units); the fragment shader just samples the texture.
         */
        private static final String VERTEX = "attribute vec2 aPos; attribute vec2 aTex; uniform vec4 uXform; varying vec2 vTex;"
                + "void main(){ gl_Position = vec4(aPos * uXform.xy + uXform.zw, 0.0, 1.0); vTex = aTex; }";
        private static final String FRAGMENT = "precision mediump float; varying vec2 vTex; uniform sampler2D uTex;"
                + "void main(){ gl_FragColor = texture2D(uTex, vTex); }";
        private final int gridX;
        private final int gridY;
        private final GLGraphicsUtil glGraphicsUtil;
        /**
         * One slot per cell, row-major (index = row*gridX + column); null means the cell is
         * skipped in onDrawFrame.
         */
        final Bitmap[] frames;
        private final FloatBuffer quad;
        private int program;
        private int width;
        private int height;
        private float zoom = 1f;
        private final PointF pan = new PointF();

        YuvRenderer(int gridX, int gridY, GLGraphicsUtil glGraphicsUtil) {
            // At least one cell in each direction keeps frames non-empty and keeps the cell-size
            // divisions in onDrawFrame from dividing by zero.
            this.gridX = Math.max(1, gridX);
            this.gridY = Math.max(1, gridY);
            this.glGraphicsUtil = glGraphicsUtil;
            this.frames = new Bitmap[this.gridX * this.gridY];
            // There are four vertices of x, y, u, v, ordered for a triangle strip over the clip
            // square. The v coordinate is flipped (bottom gets 1) because bitmap rows run top-down
            // while GL y runs up.
            float[] data = {-1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0};
            // glVertexAttribPointer needs a direct buffer in native byte order; 4 is the size of a
            // float in bytes.
            quad = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            quad.put(data).position(0);
        }

        /** The small map is a separate view; nothing is drawn for it here. */
        public void setSmallMapsVisibility(boolean isVisible) {
        }

        public void setData(DeviceVideoInfoYUVDataBean data) {
            int cell = data.getGridView();
            // A frame for a cell outside the grid is ignored.
            if (cell < 0 || cell >= frames.length) return;
            // The planes are also copied into the matching buffer of glGraphicsUtil, but only when
            // its list has an entry for this cell.
            if (cell < glGraphicsUtil.getByteBufferList().size()) {
                glGraphicsUtil.getByteBufferList().get(cell).put(data.getData_y(), data.getData_u(), data.getData_v());
            }
            frames[cell] = ImageUtil.snapShotByYUVData(data.getData_y(), data.getData_u(), data.getData_v(), data.getWidth_y(), data.getHeight_y());
            requestRender();
        }

        public void setEmptyData(int positionInGridView) {
            if (positionInGridView >= 0 && positionInGridView < frames.length) frames[positionInGridView] = null;
            requestRender();
        }

        public void setEmptyDataToAllGridView() {
            for (int i = 0; i < frames.length; i++) frames[i] = null;
            requestRender();
        }

        public void setZoomSizeAndPosition(float zoomSize, PointF zoomCenterPoint) {
            zoom = zoomSize;
            // A null centre means no pan.
            pan.set(zoomCenterPoint == null ? 0 : zoomCenterPoint.x, zoomCenterPoint == null ? 0 : zoomCenterPoint.y);
            requestRender();
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // This runs on the GL thread each time a context is created, so the program and
            // texture are rebuilt along with it.
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
            GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
            GLES20.glLinkProgram(program);
            // A single texture is shared by every cell; onDrawFrame refills it before each cell's
            // draw call.
            int[] texture = new int[1];
            GLES20.glGenTextures(1, texture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Linear filtering without mipmaps plus clamp-to-edge is what lets ES 2 sample bitmaps
            // whose sizes are not powers of two.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // The viewport covers the whole surface so the clear reaches every cell, including
            // empty ones.
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glUseProgram(program);
            int aPos = GLES20.glGetAttribLocation(program, "aPos");
            int aTex = GLES20.glGetAttribLocation(program, "aTex");
            // Both attributes read the same interleaved buffer with a 16-byte stride: aPos starts
            // at float 0 and aTex at float 2.
            quad.position(0);
            GLES20.glVertexAttribPointer(aPos, 2, GLES20.GL_FLOAT, false, 16, quad);
            quad.position(2);
            GLES20.glVertexAttribPointer(aTex, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(aPos);
            GLES20.glEnableVertexAttribArray(aTex);
            // Pan in pixels becomes clip units, since clip space spans 2 units, and y is negated
            // because view y runs downward. With one cell, a width of 1000 and pan.x = 250, the
            // offset is 0.5, i.e. 250 px. With several cells the same offset applies inside each
            // cell's viewport.
            GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "uXform"), zoom, zoom,
                    width == 0 ? 0 : 2 * pan.x / width, height == 0 ? 0 : -2 * pan.y / height);
            // Integer division; any leftover pixels at the right or bottom edge stay at the clear
            // colour.
            int cellW = width / gridX;
            int cellH = height / gridY;
            for (int i = 0; i < frames.length; i++) {
                Bitmap bitmap = frames[i];
                if (bitmap == null) continue;
                // The GL viewport origin is bottom-left, so rows are counted down from the top.
                // With gridX = 2, gridY = 2 and height 800, i = 2 gives column 0 and y = 800 -
                // 2*400 = 0, the bottom-left cell.
                GLES20.glViewport((i % gridX) * cellW, height - (i / gridX + 1) * cellH, cellW, cellH);
                // The cell's bitmap is uploaded into the bound texture just before its quad is
                // drawn.
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            }
        }

        /**
         * Compiles the source into a new shader object and returns its handle for attaching to the
         * program.
         */
        private int shader(int type, String code) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, code);
            GLES20.glCompileShader(shader);
            return shader;
        }
    }
}
