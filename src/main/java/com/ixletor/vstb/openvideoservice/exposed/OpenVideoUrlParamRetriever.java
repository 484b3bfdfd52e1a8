package com.ixletor.vstb.openvideoservice.exposed;

import java.util.Map;

/**
 * This interface allows application developers to return application-level HTTP URL request parameters.
 * 
 * Use OpenVideoServiceConfiguration.setUrlParamRetriever(OpenVideoUrlParamRetriever) to assign a retriever to the
 * plugin configuration. Once it is assigned, the key/value HTTP URL request parameters returned by
 * getCustomUrlParams() are added to the plugin's URL parameters.
 */
public interface OpenVideoUrlParamRetriever {

	/**
	 * Specifies a set of key/value pairs to be used as HTTP request parameters as the path for the request is being built.
	 * 
	 * The process argument can be used to selectively provide different URL parameters depending on
	 * the process that is being executed (e.g. if you want to track certain processes differently
	 * from others).
	 * 
	 * <p>Example:</p>
	 * <code>
	 * getCustomUrlParams(int process) {<br>
	 * &nbsp;&nbsp;Map<String, String> params = new HashMap<String, String>();<br>
	 * &nbsp;&nbsp;//add standard custom params <br>
	 * &nbsp;&nbsp;params.put("appVersion", "1.1");<br>
	 * &nbsp;&nbsp;params.put("deviceName", "Samsung Galaxy Tab");<br>
	 * &nbsp;&nbsp;params.put("key1", "value1");<br>
	 * &nbsp;&nbsp;....<br>
	 * &nbsp;&nbsp;return params;<br>	
	 * }
	 * </code>.
	 * 
	 * @param process The process with which the URL parameters are being used with
	 * 
	 * @return Set of URL parameters that will be used as key/value pairs in the REST API call
	 */
	public Map<String, String> getCustomUrlParams(int process);
	
}
