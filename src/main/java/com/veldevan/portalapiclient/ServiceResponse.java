package com.veldevan.portalapiclient;

/**
 * Encapsulates the result of a REST call.
 */
public class ServiceResponse<T> {

	/**
	 * The result
	 */
	private T mResult;
	/**
	 * Whether or not the result was fetched from the cache
	 */
	private boolean mIsResponseFromCache;
	/**
	 * An error that tells us why the call didn't succeed. If everything went fine, this will be <code>null</code>.
	 */
	private IServiceError mError;
	/**
	 * Contains error messages if there are any.
	 */
	private String mErrorMessage;

	/**
	 * An error can be set together with a result. isSuccessful() still reports failure in that
	 * case.
	 */
	public ServiceResponse(T result, boolean cached, IServiceError error, String message) {
		this.mResult = result;
		this.mIsResponseFromCache = cached;
		mError = error;
		this.mErrorMessage = message;
	}

	/**
	 * The result stays null and the cached flag stays false.
	 */
	public ServiceResponse(IServiceError errorCode, String message) {
		this.mError = errorCode;
		this.mErrorMessage = message;
	}

	/**
	 * Returns the result of the REST call or <code>null</code> if unsuccessful
	 *
	 * @return the result of the REST call but might be null if there was not a successful response.
	 */
	public T getResult() {
		return this.mResult;
	}

	/**
	 * Returns the {@link IServiceError} instance.
	 * This value can be <code>null</code> if no error was encountered.
	 *
	 * @return the error code.
	 */
	public IServiceError getErrorCode() {
		return this.mError;
	}

	/**
	 * Returns the error message in case of error.
	 *
	 * @return the error message.
	 */
	public String getErrorMessage() {
		return this.mErrorMessage;
	}

	/**
	 * Returns the success of the REST call.
	 *
	 * @return <code>true</code> for a successful REST call, <code>false</code> otherwise.
	 */
	public boolean isSuccessful() {
		// Only the error decides success. A null result with no error counts as successful, and
		// the message is not checked.
		return this.mError == null;
	}

	/**
	 * Will return <code>true</code> if the data was loaded from the cache instead of the API.
	 *
	 * @return <code>true</code> if the data was loaded from the cache, <code>false</code> otherwise.
	 */
	public boolean isResponseFromCache() {
		return this.mIsResponseFromCache;
	}
}
