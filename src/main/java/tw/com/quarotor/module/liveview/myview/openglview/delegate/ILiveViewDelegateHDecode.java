package tw.com.quarotor.module.liveview.myview.openglview.delegate;

import tw.com.quarotor.module.liveview.myview.openglview.delegate.callback.HdDecodeCallbackListener;

/**
 * A delegate that decodes raw (compressed) frames itself.
 */
public interface ILiveViewDelegateHDecode {
    void setHardwareDecodeCallbackListener(HdDecodeCallbackListener listener);
}
