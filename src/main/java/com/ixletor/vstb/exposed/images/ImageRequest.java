package com.ixletor.vstb.exposed.images;

import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.nonservice.security.QPCipher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Image request object holding the url and parameters. 
 */
public class ImageRequest {

	private static final String CLIENT_HASH_KEY = "clientHash";
	private static final String HMAC_ALGORITHM = "HmacSHA256";
	private static final String WIDTH_KEY = "width";
	private static final String HEIGHT_KEY = "height";
	private static final String SERVICE_KEY = "service";
	private static final String SCALING_MODE_KEY = "scalingMode";
	private static final String SURL_KEY = "surl";

	private String sourceUrl;
	private int width;
	private int height;
	private ScaleMode scaleMode;

	/**
	 * Constructor which holds the specific instructions required for retrieving the image
	 * url for a specific image data.
	 * 
	 * @param	originalUrl	url indicating the server details which contains the image.
	 * @param	width		the width that the image should be fit to.
	 * @param	height		the height that the image should be fit to.
	 * @param	scaleMode	the scalingMode that will contain the image.
	 */
	public ImageRequest(String originalUrl, int width, int height, ScaleMode scaleMode) {
		this.sourceUrl = originalUrl;
		this.width = width;
		this.height = height;
		this.scaleMode = scaleMode;
	}

	/**
	 * Returns an url of the image.
	 * Based on the ImageProvider's behaviour, the final URL may contain extra details like "width", 
	 * "height", "scalingMode" and/or "clientHash" to be passed to the image resizer service.
	 * 
	 * If this method is called when the resizer service is not enabled, or some parameters are missing in the 
	 * configuration (such as serviceName and/or imageResizerUrl), the original url is used as the base url.
	 *
	 * @return 	String representation of the URL.
	 */
	public String getUrl() {	
		return buildUrl();		
	}

	private String buildUrl() {
		String targetUrl = sourceUrl;

		// With the resizer, the base becomes, e.g., R?service=svc&surl=S for resizer URL R,
		// service svc and source URL S (URL-encoded).
		if (useResizer()) {
			targetUrl = buildResizerUrl();
		}

		// Read on every call, so the URL reflects the provider's current settings, not those in
		// force at construction. ENHANCED falls through into BASIC on purpose: it adds clientHash
		// and then the size parameters. DISABLED adds nothing. For example, BASIC with 100x50
		// ASPECT_FIT appends &width=100&height=50&scalingMode=aspectFit, with ? for the first
		// parameter when the URL has no query yet.
		String baseUrl = targetUrl;
		switch (LibraryManager.getInstance().getImageProvider().getSecurityMode()) {
		case ENHANCED_SECURITY:
			targetUrl += appendParam(CLIENT_HASH_KEY, getClientHash());

		case BASIC_SECURITY:
			targetUrl += appendParam(WIDTH_KEY, String.valueOf(width));
			targetUrl += appendParam(HEIGHT_KEY, String.valueOf(height));
			targetUrl += appendParam(SCALING_MODE_KEY, scaleMode.toString());
		}

		if (!baseUrl.contains("?") && targetUrl.length() > baseUrl.length()) {
			targetUrl = baseUrl + "?" + targetUrl.substring(baseUrl.length() + 1);
		}

		return targetUrl;
	}

	private boolean useResizer() {
		ImageProvider imageProvider = LibraryManager.getInstance().getImageProvider();
		return imageProvider.isRemoteResizerEnabled() && 
				imageProvider.getImageResizerUrl() != null && 
				imageProvider.getServiceName() != null;
	}

	private String buildResizerUrl() {
		ImageProvider imageProvider = LibraryManager.getInstance().getImageProvider();
		// Non-null here, because useResizer() checked it before this is called.
		String targetUrl = imageProvider.getImageResizerUrl().trim();

		switch(imageProvider.getSecurityMode()) {
		case ENHANCED_SECURITY:
		case BASIC_SECURITY:			
			targetUrl += "?" + SERVICE_KEY + "=" + imageProvider.getServiceName();
			try {
				targetUrl += appendParam(SURL_KEY, URLEncoder.encode(sourceUrl, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				targetUrl += appendParam(SURL_KEY, sourceUrl);
			}
			break;

		default:
			break;
		}

		return targetUrl; 
	}

	private String appendParam(String key, String value) {
		return "&" + key + "=" + value;
	}

	/**
	 * Returns the client hash when passing parameters to the image resizer service.
	 * 
	 * Hash computation takes in account the parameters scaling mode, width and height. The hash is computed by
	 * signing the concatenated values with the security token provided by the ImageProvider object.
	 * 
	 * @return 	String representation of the clientHash, or null if the security mode is not ENHANCED_SECURITY.
	 */
	public String getClientHash() {
		String hash = null; 

		if (SecurityMode.ENHANCED_SECURITY == LibraryManager.getInstance().getImageProvider().getSecurityMode()) {
			// Values are concatenated without separators; for example, ASPECT_FIT, 100 and 50 give
			// "aspectFit10050".
			String unsigned = scaleMode.toString() + width + height;
			hash = signWithToken(unsigned);
		}

		return hash;
	}

	/**
	 * Signs the given cleartext value using the ImageProvider's security token. 
	 * - Decode the security token using QPCipher.decode.
	 * - Using that decoded value, HMAC-encode the value using the HmacSHA256 algorithm defined above.
	 * - Return a (uppercase) hexadecimal representation of the resulting binary hash value.
	 * 
	 * @param plainText	The String value to be hashed using the HMAC-SHA-256 algorithm.
	 * 
	 * @return A ASCII String representation of the result of this operation, or an empty String on failure.
	 */
	private String signWithToken(String plainText) {

		String signedChain = "";
		// A null decoded token skips signing and returns the empty string.
		String token = QPCipher.decode(LibraryManager.getInstance().getImageProvider().getSecurityToken()); 

		if (plainText != null && token != null) {

			try {
				Mac mac = Mac.getInstance(HMAC_ALGORITHM);

				// getBytes() uses the platform default charset for both the key and the message.
				SecretKeySpec signingKey = new SecretKeySpec(token.getBytes(), HMAC_ALGORITHM);
				mac.init(signingKey);

				byte[] rawHmac = mac.doFinal(plainText.getBytes());

				StringBuilder builder = new StringBuilder();
				for (byte b : rawHmac) {
					// Two uppercase hex digits per byte; HmacSHA256 yields 32 bytes, so 64
					// characters.
					builder.append(String.format("%02X", b));
				}

				signedChain = builder.toString();

			} catch (NoSuchAlgorithmException e1) {
				// On failure the empty string is returned, and buildUrl still appends it as an
				// empty clientHash value.
				return signedChain;
			} catch (InvalidKeyException e) {
				return signedChain;
			}
		}

		return signedChain;
	}
}
