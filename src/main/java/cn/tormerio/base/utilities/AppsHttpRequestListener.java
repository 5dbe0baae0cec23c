/*
 * Callbacks of AppsHttpRequest, each given the request's url without its query.
 */
package cn.tormerio.base.utilities;

public interface AppsHttpRequestListener {

	public void httpRequestDidFinish(AppsHttpRequest httpRequest, String url, String response);

	public void httpRequestDidFail(AppsHttpRequest httpRequest, String url);
}
