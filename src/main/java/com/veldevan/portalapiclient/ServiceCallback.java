package com.veldevan.portalapiclient;

/**
 * Callback interface to attach to REST requests in <code>PortalApiClient</code>.
 */
public interface ServiceCallback<T> {

	/**
	 * Return the result of the service call.
	 *
	 * @param response
	 */
	void onResult(T response);
}
