package tw.com.quarotor.module.liveview.myview.openglview.delegate.callback;

/**
 * Outcome of hardware decoding; called on the decoding thread.
 */
public interface HdDecodeCallbackListener {
    void decodeError();

    void decodeCreateBufferFailed();

    void decodeTimeout();

    void decodeSuccess();
}
