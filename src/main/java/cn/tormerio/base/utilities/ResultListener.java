package cn.tormerio.base.utilities;

/**
 * Receives what a MessageForwardHandler forwards, on the handler's thread.
 */
public interface ResultListener {

	public void onResult(Object result);
}
