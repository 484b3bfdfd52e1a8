/*
 * Wraps a single QpSecurityAgent, created from the device's unique ID and the plugin's files
 * directory, behind a lazily created shared instance. Callers use it for challenge responses,
 * signing, string encryption and the DRM stream server, and agent stream events come back through
 * an inner listener. Rights tokens are kept in OpenVideoPropertyDataStore and looked up in a fixed
 * fallback order. Agent failures mostly end in a null result rather than an exception.
 * validateEncryptedString re-encrypts data that only decrypts with the rights token as the key.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.security;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.security.IQpSecurityAgentListener;
import com.ixletor.security.QpSecurityAgent;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;

import java.nio.ByteBuffer;

import org.apache.commons.lang3.Validate;
import org.json.JSONObject;

/**
 * Access point to the QpSecurityAgent library.
 */
public class QpSecurityAccess
{
	/**
	 * Shared instance read by getInstance() and replaced by setInstance(); both are synchronized
	 * on the class.
	 */
	private static QpSecurityAccess instance;

	// packed character table and key used by decode()
	private static long stringKey = -3401531108668594923L;
	private static char[] stringData;

	// packed character table and key used by decodeListenerString()
	private static long listenerStringKey = -6857383633510268843L;
	private static char[] listenerStringData = new char[62];

	/**
	 * Receives forwarded stream events; while it is null, QpSecurityAgentListener drops every
	 * event.
	 */
	private IQpSecurityAccessListener listener = null;
	private QpSecurityAgent agent;

	static
	{
		try
		{
			// A CharBuffer reads two bytes per char, so 2 * 544 bytes fill exactly 544 chars.
			char[] chars = new char[544];
			ByteBuffer.wrap(new String(new char[2 * 544])
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 544);
			stringData = chars;
		}
		catch (Throwable thrown)
		{
			// A static initializer cannot throw a checked exception, so rethrow passes any
			// Throwable on unchanged without declaring it.
			throw rethrow(thrown);
		}
	}

	/**
	 * Forwards the agent's stream-server callbacks to the outer listener field, checking it for
	 * null on each call.
	 */
	protected class QpSecurityAgentListener implements IQpSecurityAgentListener
	{

		@Override
		public void onStreamServerStarted(final String uri)
		{
			if (listener != null)
			{
				listener.onStreamServerStarted(uri);
			}
		}

		@Override
		public void onStreamServerStopped()
		{
			if (listener != null)
			{
				listener.onStreamServerStopped();
			}
		}

		@Override
		public void onStreamServerFailed(final ErrorCode errorCode, final String reason)
		{
			if (listener != null)
			{
				// The failure is always reported with PLUGIN_AGENT_UNKNOWN_ERROR, whatever
				// errorCode the agent gave.
				PluginAgentErrorInfo errorInfo = new PluginAgentErrorInfo.Builder(
						PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR).setErrorDescription(
						decodeListenerString(0, '\0', 62).intern() + errorCode).setErrorDescription(reason).build();
				listener.onStreamServerFailed(errorInfo);
			}
		}

	}

	/**
	 * Generates the response to a challenge string
	 * 
	 * @param challenge
	 *            challenge string used to generate an offline device response
	 * @return the challenge response, or null if one could not be generated
	 */
	public String getChallengeResponse(final String challenge)
	{
		String response = null;
		try
		{
			// Any Exception from the agent leaves response null, so callers must handle a null
			// result.
			response = agent.generateChallengeResponse(challenge);
		}
		catch (Exception e)
		{
			// log output is stripped; only the message is built
			CoreManager.aLog();
			new StringBuilder().append(decode(498, '\0', 46).intern()).append(challenge);
		}
		return response;
	}

	/**
	 * Returns the shared instance, creating it on first use
	 * 
	 * @return the instance of the QpSecurityAccess
	 */
	public static synchronized QpSecurityAccess getInstance()
	{
		if (instance == null)
		{
			// The first call needs CoreManager's device info ready; every later call returns the
			// same object.
			instance = new QpSecurityAccess(CoreManager.aCore().getDeviceInfo().getUniqueID());
		}
		return instance;
	}

	public static synchronized void setInstance(final QpSecurityAccess instance)
	{
		// Validate.notNull throws on a null argument, so the shared instance can never be reset to
		// null.
		Validate.notNull(instance, decode(14, '\u97cd', 14).intern());
		QpSecurityAccess.instance = instance;
	}

	protected QpSecurityAccess(final String deviceId)
	{
		// createAgent is overridable and runs inside this constructor, so an override runs before
		// any subclass fields are set.
		agent = createAgent(deviceId);

		CoreManager.aLog();
		new StringBuilder().append(decode(0, '\ubf22', 14).intern()).append(getVersion());
	}

	protected QpSecurityAgent createAgent(final String deviceId)
	{
		// Needs a registered OpenVideoServicePlugin; the agent is given the app's files directory
		// path.
		final Context context = OpenVideoServicePlugin.getRegisteredPlugin().getContext();
		return new QpSecurityAgent(deviceId, context.getFilesDir().getAbsolutePath(), new QpSecurityAgentListener());
	}

	public String getVersion()
	{
		return agent.getVersion();
	}

	public void setServerTime(final long timeOffsetInSeconds)
	{
		this.agent.setServerTime(timeOffsetInSeconds);
	}

	public String signCustomData(final String data)
	{
		String response = null;
		try
		{
			response = agent.signCustomData(data);
		}
		catch (Exception e)
		{
			CoreManager.aLog();
			new StringBuilder().append(decode(28, '\0', 30).intern()).append(e);
		}
		return response;
	}

	public String getRightsToken()
	{
		String rightsToken = null;
		String source = null;

		// Tries three sources in order: the decrypted rights object, then the plain rights token,
		// then the MAK. Each later one is read only while rightsToken is still null.
		final String encryptedRightsObjectString = new OpenVideoPropertyDataStore().getLastestRightsToken();
		if (encryptedRightsObjectString != null)
		{
			try
			{
				final JSONObject rightsObject = JSONObjectInstrumentation.init(decryptString(encryptedRightsObjectString));
				// If decryption, JSON parsing or getString fails, rightsToken stays null and the
				// next source is used.
				rightsToken = rightsObject.getString(decode(58, '\u058c', 5).intern());
				source = decode(63, '\0', 33).intern();
			}
			catch (Exception e)
			{
				CoreManager.aLog();
				decode(96, '\ufa24', 29).intern();
			}
		}
		if (rightsToken == null)
		{
			rightsToken = new OpenVideoPropertyDataStore().getRightsToken();
			source = decode(125, '\u6e2b', 37).intern();
		}
		if (rightsToken == null)
		{
			// May still be null if the store holds none of the three values.
			rightsToken = new OpenVideoPropertyDataStore().getMAK();
			source = decode(162, '\0', 11).intern();
		}
		CoreManager.aLog();
		new StringBuilder().append(decode(173, '\0', 36).intern()).append(rightsToken).append(source);
		return rightsToken;
	}

	public void updateRightsTokenFromString(final String rightsToken)
	{
		// Clearing the encrypted object first matters because getRightsToken prefers it over the
		// plain token. Without this, a stale object would hide the new token.
		new OpenVideoPropertyDataStore().setLastestRightsToken(null);
		new OpenVideoPropertyDataStore().setRightsToken(rightsToken);
	}

	public void updateRightsTokenFromEncryptedRightsObject(final String encryptedRightsObjectString)
	{
		try
		{
			final OpenVideoPropertyDataStore store = new OpenVideoPropertyDataStore();
			// Stores the encrypted object as is, so it is only decrypted later, when
			// getRightsToken reads it.
			store.setLastestRightsToken(encryptedRightsObjectString);
		}
		catch (Exception e)
		{
			CoreManager.aLog();
			decode(409, '\0', 58).intern();
		}
	}

	public String validateEncryptedString(final String encryptedString)
	{
		if (encryptedString == null)
		{
			// Null in, null out.
			return null;
		}
		// If the default decryption parses as JSON, the input is returned unchanged.
		String response = encryptedString;
		try
		{
			// parsing checks that the decrypted data is in the current storage format
			JSONObjectInstrumentation.init(getInstance().decryptString(encryptedString));
			// Uses the shared instance from getInstance(), not this object, for decryption and
			// encryption.
			CoreManager.aLog();
			decode(209, '\0', 27).intern();
		}
		catch (Exception e)
		{
			CoreManager.aLog();
			decode(236, '\0', 49).intern();
			decode(285, '\u3502', 25).intern();
			try
			{
				final String rightsToken = getRightsToken();
				// Fallback path: decrypts with the current rights token as the key and re-encrypts
				// with the agent's default. This returns converted data that the first check will
				// accept next time.
				final String decrypted = getInstance().decryptString(encryptedString, rightsToken);
				JSONObjectInstrumentation.init(decrypted);
				CoreManager.aLog();
				decode(310, '\0', 43).intern();

				response = getInstance().encryptString(decrypted);
			}
			catch (Exception ex)
			{
				CoreManager.aLog();
				new StringBuilder().append(decode(353, '\u42cf', 39).intern()).append(ex)
						.append(decode(392, '\u5c04', 17).intern());
				// Null means neither key gave parseable JSON.
				response = null;
			}
		}
		return response;
	}

	public String encryptString(final String plainString) throws Exception
	{
		return agent.encryptString(plainString);
	}

	public String decryptString(final String encryptedString) throws Exception
	{
		return agent.decryptString(encryptedString);
	}

	public String decryptString(final String encryptedString, final String key) throws Exception
	{
		return agent.decryptString(encryptedString, key);
	}

	public void invalidateExistingDrmToken()
	{
		CoreManager.aLog();
		decode(467, '\u992d', 31).intern();
		// After these three values are cleared, getRightsToken can only fall back to the MAK.
		final OpenVideoPropertyDataStore store = new OpenVideoPropertyDataStore();
		store.setQuickPlayId(null);
		store.setLastestRightsToken(null);
		store.setRightsToken(null);
	}

	public void startDrmStreamServer(final String source, final String secret)
	{
		agent.startDrmStream(source, secret);
	}

	public void stopDrmStreamServer()
	{
		agent.stopDrmStream();
	}

	public void clearProtectedStorage()
	{
		agent.clearProtectedParamStorage();
	}

	/**
	 * Decodes a string from the packed character table.
	 */
	private static String decode(int offset, char key, int length)
	{
		char[] chars = new char[length];
		for (int index = 0; index < length; index++)
		{
			// Each char is the table entry XORed with index * stringKey and with the key argument,
			// with the result cut to 16 bits. At index 0 the product is 0, so the first char is
			// just stringData[offset] ^ key.
			chars[index] = (char) (int) (stringData[offset + index] ^ index * stringKey ^ key);
		}
		return new String(chars);
	}

	/**
	 * Decodes a string from the listener's packed character table.
	 */
	private static String decodeListenerString(int offset, char key, int length)
	{
		char[] chars = new char[length];
		for (int index = 0; index < length; index++)
		{
			// Same scheme as decode, but using listenerStringData and listenerStringKey.
			chars[index] = (char) (int) (listenerStringData[offset + index] ^ index * listenerStringKey ^ key);
		}
		return new String(chars);
	}

	/**
	 * Casting to the generic T lets a checked Throwable be thrown without a throws clause. The
	 * RuntimeException return type lets callers write "throw rethrow(x)", although nothing is ever
	 * returned.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
