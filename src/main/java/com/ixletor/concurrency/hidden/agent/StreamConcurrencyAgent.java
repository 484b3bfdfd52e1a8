/*
 * Implements the stream concurrency API as HTTP calls to a "streams/" resource under a configured
 * endpoint, returning results through FutureListener callbacks. Every public operation first reads
 * the user access token from the library configuration and, if it is empty, reports OVAT_NOT_FOUND
 * and sends nothing. Otherwise it builds a request with auth and locale headers, attaches a
 * response listener, and hands the request to the library's network manager. Each listener decodes
 * a JSON envelope whose header carries a code: a success code yields parsed records or a Status,
 * and any other code becomes an error built from the header's first error entry. Empty bodies,
 * parse failures and transport errors end in an onError call with an operation-specific code.
 */
package com.ixletor.concurrency.hidden.agent;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.concurrency.StreamConcurrencyPlugin;
import com.ixletor.concurrency.error.StreamConcurrencyError;
import com.ixletor.concurrency.error.StreamConcurrencyErrorCode;
import com.ixletor.concurrency.error.StreamConcurrencyServerError;
import com.ixletor.concurrency.hidden.StreamConcurrencyAPI;
import com.ixletor.concurrency.hidden.model.request.PostStreamRequestBody;
import com.ixletor.concurrency.hidden.model.request.PutStreamRequestBody;
import com.ixletor.concurrency.hidden.model.response.Status;
import com.ixletor.concurrency.model.ConcurrentStreamRecord;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.INetworkManager;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.impl.NetworkResponseListenerModel;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamConcurrencyAgent implements StreamConcurrencyAPI {

	/**
	 * Path segment appended directly after the endpoint URL; its trailing slash lets a device ID
	 * follow it with no extra separator.
	 */
	private static final String MICRO_SERVICE_NAME = "streams/";

	/**
	 * Base URL fixed at construction; every request URI starts with it.
	 */
	private final String mEndpointUrl;

	public StreamConcurrencyAgent(final String endpointUrl) {
		mEndpointUrl = endpointUrl;
	}

	/**
	 * Fetches every stream record for the current token with a GET on the bare streams path. On a
	 * success code, each element of the data array becomes a ConcurrentStreamRecord, and the
	 * listener receives the list with a null key.
	 */
	@Override
	public void getAllStreams(final FutureListener<List<ConcurrentStreamRecord>> futureListener) {

		// The token is read on every call, so a configuration change takes effect on the next
		// request.
		String uat = getUAT();

		// The access check reports its own error to the listener, so a false result just returns
		// without building a request.
		if (isApiAccessAllowed(uat, futureListener)) {

			// A null parameter means no device segment, so the URI is the endpoint plus streams/.
			NetworkRequest networkRequest = createNetworkRequest(null,
					uat);
			networkRequest
					.setResponseListener(new NetworkResponseListenerModel() {

						@Override
						public void onFinished(NetworkRequest request,
								NetworkResponse response) {
							try {
								byte[] responseBytes = response.getResponseBytes();
								// An empty body is treated like malformed JSON: the JSONException
								// below lands in the catch and is reported as STREAMS_NOT_FOUND.
								if (responseBytes.length != 0) {
									String jsonResponse = new String(
											responseBytes);
									CoreManager.aLog();
									JSONObject resp = JSONObjectInstrumentation.init(jsonResponse);
									JSONObject header = resp.getJSONObject("header");
									String status = header.getString("code");
									// STATUS_SUCCESS is inherited through the implemented
									// interface; any other header code is reported from the
									// header's error list rather than read as data.
									if (!STATUS_SUCCESS.equals(status)) {
										handleErrorWithOKCode(header,
												"No streams found", futureListener,
												StreamConcurrencyErrorCode.STREAMS_NOT_FOUND);
									} else {
										// data must be an array here; if it is missing or not an
										// array, or any element lacks deviceId or timestamp, the
										// exception aborts the whole list and is reported as
										// STREAMS_NOT_FOUND.
										JSONArray jsonArray = resp.getJSONArray("data");
										List<ConcurrentStreamRecord> streams = new ArrayList<ConcurrentStreamRecord>();
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject jsonObject = jsonArray
													.getJSONObject(i);
											ConcurrentStreamRecord record = new ConcurrentStreamRecord();
											record.setDeviceId(jsonObject
													.getString("deviceId"));
											record.setTimestamp(jsonObject
													.getLong("timestamp"));
											// The properties value is read as text and parsed by
											// getProperties, so a record without a properties
											// field keeps a null map.
											record.setProperties(getProperties(jsonObject.optString("properties", null)));
											streams.add(record);
										}

										// no error was thrown, notify success
										if (futureListener != null) {
											// The listener's own exceptions are swallowed here so
											// that a throw from onSuccess does not fall into the
											// outer catch and trigger onError after success was
											// already reported.
											try {
												futureListener.onSuccess(null, streams);
											} catch (Exception ignore) {
												// do nothing
											}
										}

									}
								} else {
									throw new JSONException("Empty response body");
								}
							} catch (Exception e) {
								CoreManager.aLog();
								// Failures from parsing, from header handling or from a
								// non-numeric server code all arrive here; the exception's message
								// becomes the description and the exception itself is attached.
								if (futureListener != null)
									futureListener
											.onError(null,
													new StreamConcurrencyError.Builder(StreamConcurrencyErrorCode.STREAMS_NOT_FOUND)
															.setErrorDescription(e.getLocalizedMessage())
															.setException(e)
															.build());
							}

						}

						@Override
						public void onError(NetworkRequest request,
								NetworkErrorInfo errorInfo) {
							CoreManager.aLog();
							// Transport errors use the shared mapping: no response means no
							// connection, HTTP 401 means an expired token, and anything else is
							// reported as STREAMS_NOT_FOUND.
							handleNetworkError(errorInfo, futureListener, StreamConcurrencyErrorCode.STREAMS_NOT_FOUND);
						}

					});
			// The listener is attached before this call, so the network manager already holds it
			// when the request is sent.
			LibraryManager.getInstance().getNetworkManager()
					.get(networkRequest);
		}
	}

	/**
	 * Fetches one record with a GET on streams/<deviceId>. The record's device ID is taken from
	 * the argument rather than the response, and the same argument is the key passed to onSuccess.
	 */
	@Override
	public void getStreamByDeviceId(final String deviceId,
			final FutureListener<ConcurrentStreamRecord> futureListener) {

		String uat = getUAT();

		if (isApiAccessAllowed(uat, futureListener)) {
			// The device ID is appended to the path as given.
			NetworkRequest networkRequest = createNetworkRequest(deviceId,
					uat);
			networkRequest
					.setResponseListener(new NetworkResponseListenerModel() {

						@Override
						public void onFinished(NetworkRequest request,
								NetworkResponse response) {
							try {
								byte[] responseBytes = response.getResponseBytes();
								if (responseBytes.length != 0) {
									String jsonResponse = new String(
											responseBytes);
									CoreManager.aLog();
									JSONObject resp = JSONObjectInstrumentation.init(jsonResponse);
									JSONObject header = resp.getJSONObject("header");
									String status = header.getString("code");
									if (!STATUS_SUCCESS.equals(status)) {
										String errorDescription = "No stream found with device ID: "
												+ deviceId;
										handleErrorWithOKCode(header,
												errorDescription,
												futureListener,
												StreamConcurrencyErrorCode.STREAM_NOT_FOUND);
									} else {
										// If status Code was ok (0). It will
										// always have an attribute called
										// data.
										JSONObject jsonObject = resp.getJSONObject("data");
										ConcurrentStreamRecord record = new ConcurrentStreamRecord();
										record.setDeviceId(deviceId);
										// A missing timestamp throws, and the whole call is then
										// reported as STREAM_NOT_FOUND by the catch below.
										record.setTimestamp(jsonObject
												.getLong("timestamp"));
										record.setProperties(getProperties(jsonObject.optString("properties", null)));
										// no error was thrown, notify success
										if (futureListener != null) {
											try {
												futureListener.onSuccess(deviceId, record);
											} catch (Exception ignore) {
												// do nothing
											}
										}
									}
								} else {
									throw new JSONException("Empty response body");
								}
							} catch (Exception e) {
								CoreManager.aLog();
								if (futureListener != null)
									futureListener
											.onError(null,
													new StreamConcurrencyError.Builder(StreamConcurrencyErrorCode.STREAM_NOT_FOUND)
															.setErrorDescription(e.getLocalizedMessage())
															.setException(e)
															.build());
							}

						}

						@Override
						public void onError(NetworkRequest request,
								NetworkErrorInfo errorInfo) {
							CoreManager.aLog();
							// Parse failures in this call report STREAM_NOT_FOUND, but transport
							// errors use STREAM_GET_ERROR unless the HTTP code is 401 or no
							// response came back.
							handleNetworkError(errorInfo, futureListener,
									StreamConcurrencyErrorCode.STREAM_GET_ERROR);
						}
					});
			LibraryManager.getInstance().getNetworkManager()
					.get(networkRequest);
		}
	}

	/**
	 * Registers a stream with a POST of a JSON body to the bare streams path. contentId travels
	 * only in the body, and the timestamp is sent as its offset field. A success code yields a
	 * Status built from the header's message and code.
	 */
	@Override
	public void postStream(final String streamingDeviceId, String contentId,
			long timestamp, Map<String, String> properties,
			final FutureListener<Status> futureListener) {
		String uat = getUAT();

		if (isApiAccessAllowed(uat, futureListener)) {

			NetworkRequest networkRequest = createNetworkRequest(null,
					uat);
			
			// Only the body-carrying calls set a JSON content type; the GET and DELETE requests
			// add no such header.
			networkRequest.addRawHeader("Content-Type", "application/json");
			
			networkRequest
					.setResponseListener(new NetworkResponseListenerModel() {

						@Override
						public void onFinished(NetworkRequest request,
								NetworkResponse response) {
							try {
								byte[] responseBytes = response.getResponseBytes();
								if (responseBytes.length != 0) {
									String jsonResponse = new String(
											responseBytes);
									CoreManager.aLog();
									JSONObject resp = JSONObjectInstrumentation.init(jsonResponse);
									JSONObject header = resp.getJSONObject("header");
									String status = header.getString("code");
									if (!STATUS_SUCCESS.equals(status)) {
										String errorDescription = "Failed to insert a stream with device ID: "
												+ streamingDeviceId;
										handleErrorWithOKCode(
												header,
												errorDescription,
												futureListener,
												StreamConcurrencyErrorCode.STREAM_POST_ERROR);
									} else {
										// A header without a message field throws inside this
										// helper and is reported as STREAM_POST_ERROR by the catch
										// below.
										setStatusAndNotifySuccess(header,
												status, futureListener);
									}
								} else {
									throw new JSONException("Empty response body");
								}
							} catch (Exception e) {
								CoreManager.aLog();
								if (futureListener != null)
									futureListener
											.onError(null,
													new StreamConcurrencyError.Builder(StreamConcurrencyErrorCode.STREAM_POST_ERROR)
															.setErrorDescription(e.getLocalizedMessage())
															.setException(e)
															.build());
							}

						}

						@Override
						public void onError(NetworkRequest request,
								NetworkErrorInfo errorInfo) {
							CoreManager.aLog();
							handleNetworkError(errorInfo, futureListener,
									StreamConcurrencyErrorCode.STREAM_POST_ERROR);
						}

					});

			INetworkManager networkManager = LibraryManager.getInstance()
					.getNetworkManager();
			PostStreamRequestBody postStreamRequestBody = new PostStreamRequestBody();
			postStreamRequestBody.setDeviceId(streamingDeviceId);
			postStreamRequestBody.setContentId(contentId);
			postStreamRequestBody.setOffset(timestamp);
			// Properties are converted to JSON text first, so a null or empty map becomes null in
			// the body.
			postStreamRequestBody.setProperties(createProperties(properties));
			GsonBuilder gsonBuilder = new GsonBuilder();
			// With serializeNulls, body fields left null, such as properties from an empty map,
			// are written as JSON null instead of being omitted.
			gsonBuilder.serializeNulls();
			// The body is serialized and sent only after the request and its listener are fully
			// set up.
			networkManager.post(networkRequest, gsonBuilder.create().toJson(postStreamRequestBody).getBytes());
		}
	}


	/**
	 * Updates the properties of one stream with a PUT to the bare streams path. Success is
	 * reported as a Status, as in postStream.
	 */
	@Override
	public void putStream(final String deviceId, 
			Map<String, String> properties, final FutureListener<Status> futureListener) {
		String uat = getUAT();

		if (isApiAccessAllowed(uat, futureListener)) {

			NetworkRequest networkRequest = createNetworkRequest(null,
					uat);
			
			networkRequest.addRawHeader("Content-Type", "application/json");
			
			networkRequest
					.setResponseListener(new NetworkResponseListenerModel() {

						@Override
						public void onFinished(NetworkRequest request,
								NetworkResponse response) {
							try {
								byte[] responseBytes = response.getResponseBytes();
								if (responseBytes.length != 0) {
									String jsonResponse = new String(
											responseBytes);
									CoreManager.aLog();
									JSONObject resp = JSONObjectInstrumentation.init(jsonResponse);
									JSONObject header = resp.getJSONObject("header");
									String status = header.getString("code");
									if (!STATUS_SUCCESS.equals(status)) {
										String errorDescription = "Failed to insert a stream with device ID: "
												+ deviceId;
										handleErrorWithOKCode(
												header,
												errorDescription,
												futureListener,
												StreamConcurrencyErrorCode.STREAM_PUT_ERROR);
									} else {
										setStatusAndNotifySuccess(header,
												status, futureListener);
									}
								} else {
									throw new JSONException("Empty response body");
								}
							} catch (Exception e) {
								CoreManager.aLog();
								if (futureListener != null)
									futureListener
											.onError(null,
													new StreamConcurrencyError.Builder(StreamConcurrencyErrorCode.STREAM_PUT_ERROR)
															.setErrorDescription(e.getLocalizedMessage())
															.setException(e)
															.build());
							}

						}

						@Override
						public void onError(NetworkRequest request,
								NetworkErrorInfo errorInfo) {
							CoreManager.aLog();
							handleNetworkError(errorInfo, futureListener,
									StreamConcurrencyErrorCode.STREAM_PUT_ERROR);
						}

					});

			INetworkManager networkManager = LibraryManager.getInstance()
					.getNetworkManager();
			PutStreamRequestBody putStreamRequestBody = new PutStreamRequestBody();
			// The device ID travels only in the body; this request's URI has no device segment.
			putStreamRequestBody.setDeviceId(deviceId);
			putStreamRequestBody.setProperties(createProperties(properties));
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.serializeNulls();
			networkManager.put(networkRequest, gsonBuilder.create().toJson(putStreamRequestBody).getBytes());
		}
	}
	
	/**
	 * @param properties The property map to convert to a JSON string representation.
	 * @return A JSON string representation of the {@code properties}, or {@code null} if {@code properties} is {@code null} or empty.
	 */
	private String createProperties(Map<String, String> properties) {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.serializeNulls();
		Gson gson = gsonBuilder.create();
		// Example: a map holding quality to hd yields the text {"quality":"hd"}, while an empty
		// map returns null without ever calling Gson.
		return properties == null || properties.isEmpty() ? null : gson.toJson(properties);
	}

	/**
	 * Deletes every stream for the current token with a DELETE on the bare streams path. A
	 * non-success header is reported as STREAMS_NOT_FOUND, while parse and transport failures use
	 * STREAMS_DELETE_ERROR.
	 */
	@Override
	public void deleteAllStreams(final FutureListener<Status> futureListener) {
		String uat = getUAT();

		if (isApiAccessAllowed(uat, futureListener)) {
			NetworkRequest networkRequest = createNetworkRequest(null,
					uat);
			networkRequest
					.setResponseListener(new NetworkResponseListenerModel() {

						@Override
						public void onFinished(NetworkRequest request,
								NetworkResponse response) {
							try {
								byte[] responseBytes = response.getResponseBytes();
								if (responseBytes.length != 0) {
									String jsonResponse = new String(
											responseBytes);
									CoreManager.aLog();
									JSONObject resp = JSONObjectInstrumentation.init(jsonResponse);
									JSONObject header = resp.getJSONObject("header");
									String status = header.getString("code");
									if (!STATUS_SUCCESS.equals(status)) {
										String errorDescription = "No streams found";
										handleErrorWithOKCode(
												header,
												errorDescription,
												futureListener,
												StreamConcurrencyErrorCode.STREAMS_NOT_FOUND);
									} else {
										setStatusAndNotifySuccess(header,
												status, futureListener);
									}
								} else {
									throw new JSONException("Empty response body");
								}
							} catch (Exception e) {
								CoreManager.aLog();
								if (futureListener != null)
									futureListener
											.onError(null,
													new StreamConcurrencyError.Builder(StreamConcurrencyErrorCode.STREAMS_DELETE_ERROR)
															.setErrorDescription(e.getLocalizedMessage())
															.setException(e)
															.build());
							}

						}

						@Override
						public void onError(NetworkRequest request,
								NetworkErrorInfo errorInfo) {
							CoreManager.aLog();
							handleNetworkError(errorInfo, futureListener,
									StreamConcurrencyErrorCode.STREAMS_DELETE_ERROR);
						}

					});
			LibraryManager.getInstance().getNetworkManager()
					.delete(networkRequest);
		}
	}

	/**
	 * Deletes one stream with a DELETE on streams/<deviceId>. A non-success header maps to
	 * STREAM_NOT_FOUND, and parse or transport failures map to STREAM_DELETE_ERROR.
	 */
	@Override
	public void deleteStreamByDeviceId(final String deviceId,
			final FutureListener<Status> futureListener) {

		String uat = getUAT();

		if (isApiAccessAllowed(uat, futureListener)) {
			NetworkRequest networkRequest = createNetworkRequest(deviceId,
					uat);
			networkRequest
					.setResponseListener(new NetworkResponseListenerModel() {

						@Override
						public void onFinished(NetworkRequest request,
								NetworkResponse response) {
							try {
								byte[] responseBytes = response.getResponseBytes();
								if (responseBytes.length != 0) {
									String jsonResponse = new String(
											responseBytes);
									CoreManager.aLog();
									JSONObject resp = JSONObjectInstrumentation.init(jsonResponse);
									JSONObject header = resp.getJSONObject("header");
									String status = header.getString("code");
									if (!STATUS_SUCCESS.equals(status)) {
										String errorDescription = "No stream found with device ID: "
												+ deviceId;
										handleErrorWithOKCode(
												header,
												errorDescription,
												futureListener,
												StreamConcurrencyErrorCode.STREAM_NOT_FOUND);
									} else {
										setStatusAndNotifySuccess(header,
												status, futureListener);
									}
								} else {
									throw new JSONException("Empty response body");
								}
							} catch (Exception e) {
								CoreManager.aLog();
								if (futureListener != null)
									futureListener
											.onError(null,
													new StreamConcurrencyError.Builder(StreamConcurrencyErrorCode.STREAM_DELETE_ERROR)
															.setErrorDescription(e.getLocalizedMessage())
															.setException(e)
															.build());
							}

						}

						@Override
						public void onError(NetworkRequest request,
								NetworkErrorInfo errorInfo) {
							CoreManager.aLog();
							handleNetworkError(errorInfo, futureListener,
									StreamConcurrencyErrorCode.STREAM_DELETE_ERROR);
						}
					});
			LibraryManager.getInstance().getNetworkManager()
					.delete(networkRequest);
		}
	}
	
	/**
	 * Parses JSON object text into a flat string map. Null input returns null rather than an empty
	 * map, so an absent properties field stays distinguishable from an empty one. Malformed text
	 * throws JSONException, which the calling listener reports as an error. Example:
	 * {"a":"x","b":"y"} gives a map with a to x and b to y, with key order not kept because a
	 * HashMap is used.
	 */
	private Map<String, String> getProperties(String properties) throws JSONException{
		Map<String, String> props = null;
		
		if (properties != null) {
			JSONObject propertiesObj= JSONObjectInstrumentation.init(properties);
			 props = new HashMap<String, String>();
	        Iterator<String> it = propertiesObj.keys();
	        while (it.hasNext())
	        {
	            String key = it.next();
	            String value = propertiesObj.getString(key);
	            props.put(key, value);
	        }
		}
		
		return props;
	}
	

	/**
	 * Reads the user access token from the runtime configuration; a missing configuration gives
	 * null, which isApiAccessAllowed then rejects.
	 */
	private String getUAT() {
		LibraryConfiguration config = LibraryManager.getInstance().getConfiguration();
		return config == null ? null : config.getRuntimeParameterString(LibraryConfiguration.RuntimeKey.USER_ACCESS_TOKEN);
	}

	/**
	 * Returns true only for a non-empty token. For a null or empty token it reports OVAT_NOT_FOUND
	 * synchronously on the caller's thread, before any request exists, and returns false; with a
	 * null listener the rejection produces no callback.
	 */
	private boolean isApiAccessAllowed(final String ovat, final FutureListener<?> futureListener) {
		boolean result = false;

		if (TextUtils.isEmpty(ovat)) {
			String error = "Stream Concurrency API access denied because LibraryConfiguration's RuntimeKey.USER_ACCESS_TOKEN value is no set";
			CoreManager.aLog();
			if (futureListener != null) {
				futureListener.onError(null, new StreamConcurrencyError.Builder(StreamConcurrencyErrorCode.OVAT_NOT_FOUND).setErrorDescription(error).build());
			}
		} else {
			result = true;
		}

		return result;
	}
	
	/**
	 * Builds the URI as endpoint, then streams/, then the optional parameter: an endpoint of base/
	 * with parameter dev1 gives base/streams/dev1, and a null parameter gives base/streams/. The
	 * token goes in the X-Authorization header.
	 */
	private NetworkRequest createNetworkRequest(final String microServiceParameter, final String ovat) {
		StringBuilder uri = new StringBuilder(mEndpointUrl);
		uri.append(MICRO_SERVICE_NAME);
		if (microServiceParameter != null) {
			uri.append(microServiceParameter);
		}
		
		NetworkRequest request = new NetworkRequest(uri.toString());
		request.setCacheTimeout(null);
		request.addRawHeader("X-Authorization", ovat);
		// Requires a registered plugin, since its configuration locale is read directly for the
		// Accept-Language header.
		request.addRawHeader("Accept-Language", StreamConcurrencyPlugin.getRegisteredPlugin().getConfiguration().getLocale());
		return request;
	}
	
	/**
	 * Turns a non-success header into a listener error. It reads the code and description from the
	 * first entry of header.errors and wraps them as the internal server error. A missing or empty
	 * errors array, or a non-numeric code, throws instead, and the caller's catch then reports the
	 * operation's exception code. Server codes 50008 and 50009 become OVAT_HAS_EXPIRED, and every
	 * other code keeps the generic code passed in. The outer description is the caller's message,
	 * not the server's.
	 */
	private void handleErrorWithOKCode(JSONObject header,
			String errorDescription,
			FutureListener<?> futureListener,
			StreamConcurrencyErrorCode genericErrorCode) throws JSONException {
		String code = header.getJSONArray("errors").getJSONObject(0)
				.getString("code");
		String description = header.getJSONArray("errors")
				.getJSONObject(0).getString("description");
		ErrorInfo errorInfo = new StreamConcurrencyServerError.Builder(Integer.parseInt(code)).setErrorDescription(description).build();
		if (!"50008".equals(code) && !"50009".equals(code)) {
			notifyNonZeroStatus(errorInfo,
					errorDescription, futureListener, genericErrorCode);
		} else {
			notifyNonZeroStatus(errorInfo,
					errorDescription, futureListener,
					StreamConcurrencyErrorCode.OVAT_HAS_EXPIRED);
		}
	}

	private void handleNetworkError(
			NetworkErrorInfo errorInfo,
			FutureListener<?> futureListener,
			StreamConcurrencyErrorCode notificationErrorCode) {
		if (futureListener != null) {
			// A null network response is read as no connection, so the HTTP status switch is
			// reached only when the server answered.
			if (errorInfo.getNetworkResponse() == null) {
				// no connection
				futureListener
						.onError(null,
								new StreamConcurrencyError.Builder(StreamConcurrencyErrorCode.STREAM_NO_NETWORK_CONNECTION)
										.setErrorDescription(errorInfo.getErrorDescription())
										.build());
			} else {
				switch (errorInfo.getNetworkResponse().getResponseCode()) {
				// HTTP 401 overrides the caller's code, matching how server codes 50008 and 50009
				// are handled in handleErrorWithOKCode.
				case 401: // unauthorized
					futureListener.onError(null, new StreamConcurrencyError.Builder(StreamConcurrencyErrorCode.OVAT_HAS_EXPIRED)
							.setErrorDescription(errorInfo.getErrorDescription())
							.build());
					break;
				default: // something else
					futureListener.onError(null, new StreamConcurrencyError.Builder(notificationErrorCode).setErrorDescription(errorInfo.getErrorDescription())
							.build());
				}
			}
		}
	}

	/**
	 * Builds a Status from the header's message and the already-checked status code and delivers
	 * it with a null key. A missing message throws JSONException before the listener is called, so
	 * the caller's catch reports an error instead.
	 */
	private void setStatusAndNotifySuccess(JSONObject header,
			String status, FutureListener<Status> futureListener) throws JSONException {
		Status stm = new Status();
		stm.setMessage(header.getString("message"));
		stm.setStatus(status);

		// no error was thrown, notify success
		if (futureListener != null) {
			// As in the record-fetching paths, listener exceptions are swallowed so they do not
			// become a second, error callback.
			try {
				futureListener.onSuccess(null, stm);
			} catch (Exception ignore) {
				// do nothing
			}
		}
	}

	/**
	 * Delivers a StreamConcurrencyError carrying the caller's description and generic code, with
	 * the server's code and description attached as the internal error; nothing is delivered when
	 * the listener is null.
	 */
	private void notifyNonZeroStatus(ErrorInfo internalErrorInfo,
			String description, FutureListener<?> futureListener,
			StreamConcurrencyErrorCode genericErrorCode) {
		if (futureListener != null) {
			futureListener.onError(null, new StreamConcurrencyError.Builder(genericErrorCode).setErrorDescription(description).setInternalError(internalErrorInfo)
					.build());
		}

		CoreManager.aLog();
	}
}
