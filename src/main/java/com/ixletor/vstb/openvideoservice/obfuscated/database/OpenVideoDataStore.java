/*
 * Persists DRM rights objects in the keyed object store inherited from CustomDataStore, each saved
 * as a JSON string under RIGHTS_OBJECT_KEY and tagged with user, content id, rights type, content
 * source and proxy client criteria. Public getters and removers check their arguments, then go
 * through queryRightsObjects or removeRightsObjects. These build a criteria map with the put*
 * helpers, and each helper skips null values. Writes in updateRightsObject first remove entries
 * that match everything except the content source, then store the new entry. The constructor fixes
 * the user id and runs the schema check before any other call can reach the store.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.database;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.database.CustomDataStore;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentNetwork;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentSource;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObjectType;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenVideoDataStore extends CustomDataStore {

	private static final String RIGHTS_OBJECT_TYPE_KEY = "RightsObjectType";

	private static final String JSON_STRING_KEY = "JsonString";

	private static final String PROXY_CLIENT_KEY = "ProxyClient";

	private static final String NETWORK_KEY = "Network";

	private static final String CONTENT_SOURCE_KEY = "ContentSource";

	private static final String USER_ID_KEY = "UserId";
	private static final String CONTENT_ID_KEY = "ContentId";

	private static final String RIGHTS_OBJECT_KEY = "RightsObject";

	/**
	 * Id passed to the superclass so every instance opens the same named store; public so other
	 * code can refer to it.
	 */
	public static final String DATA_STORE_ID_OPEN_VIDEO_SERVICE = "OpenVideoService";

	/**
	 * Stored as a long property and compared with SCHEMA_VERSION in upgradeSchema; raising
	 * SCHEMA_VERSION makes the next construction purge all rights entries written by older
	 * versions.
	 */
	private static final String VERSION_KEY = "OpenVideoDataStoreVersion";
	private static final long SCHEMA_VERSION = 1;

	/**
	 * When null, putUserId adds no user criterion, so queries and removals are not restricted to
	 * one user.
	 */
	private final String userId;

	public OpenVideoDataStore() {
		// Falls back to a null user id when there is no current association.
		this(LibraryManager.getInstance().getAssociation() != null ? LibraryManager.getInstance().getAssociation().getUser().getId() : null);
	}

	public OpenVideoDataStore(String userId) {
		super(DATA_STORE_ID_OPEN_VIDEO_SERVICE);
		this.userId = userId;

		// Runs inside the constructor so no query or write can see data from an older schema.
		upgradeSchema();
	}

	// Purges the store when it was written by an older schema version
	private void upgradeSchema() {
		// A store that never had a version reads as 0, and a null wrapper is also treated as 0, so
		// a fresh store is purged and then stamped with 1.
		Long dbVersionWrapper = optLongProperty(VERSION_KEY, 0L);
		long dbVersion = dbVersionWrapper != null ? dbVersionWrapper : 0;

		if (dbVersion < SCHEMA_VERSION) {
			CoreManager.aLog();
			purge();
		}
		// Writes only when the stored value differs; for example a stored 2 is not purged (2 is
		// not below 1) but is overwritten with 1.
		if (dbVersion != SCHEMA_VERSION) {
			setLongProperty(VERSION_KEY, SCHEMA_VERSION);
		}
	}

	public List<DrmRightsObject> getAllDrmRightsObjects() {
		// With all arguments null only the user criterion is set, so this returns every stored
		// rights object for that user.
		return queryRightsObjects(null, null, null);
	}

	public List<DrmRightsObject> getAllDrmRightsObjects(DrmRightsObjectType drmRightsObjectType) {
		Validate.notNull(drmRightsObjectType);

		return queryRightsObjects(null, drmRightsObjectType, null);
	}

	public List<DrmRightsObject> getAllDrmRightsObjects(String contentId) {
		Validate.notNull(contentId);

		return queryRightsObjects(contentId, null, null);
	}

	public List<DrmRightsObject> getDrmRightsObjects(String contentId, DrmRightsObjectType drmRightsObjectType) {
		Validate.notNull(contentId);
		Validate.notNull(drmRightsObjectType);

		return queryRightsObjects(contentId, drmRightsObjectType, null);
	}

	public DrmRightsObject getDrmRightsObject(String contentId, DrmRightsObjectType drmRightsObjectType, ProxyClient proxyClient) {
		Validate.notNull(contentId);
		Validate.notNull(drmRightsObjectType);
		Validate.notNull(proxyClient);

		List<DrmRightsObject> drmRightObjecList = queryRightsObjects(contentId, drmRightsObjectType, proxyClient);

		DrmRightsObject drmRightsObject = null;
		if (!drmRightObjecList.isEmpty()) {
			// Throws IllegalArgumentException if more than one entry matches; updateRightsObject's
			// remove-then-set keeps at most one entry per user, content id, rights type and proxy
			// client.
			Validate.isTrue(drmRightObjecList.size() == 1);
			drmRightsObject = drmRightObjecList.get(0);
		}

		return drmRightsObject;
	}

	// Returns the rights object only if it matches one of the given media container descriptors
	public DrmRightsObject getDrmRightsObject(String contentId, DrmRightsObjectType drmRightsObjectType, ProxyClient proxyClient,
			List<MediaContainerDescriptor> preferredMediaContainerDescriptors) {
		DrmRightsObject drmRightsObject = getDrmRightsObject(contentId, drmRightsObjectType, proxyClient);

		if (drmRightsObject != null) {
			// Matches on the stored object's media format and DRM type; a null result means no
			// preferred descriptor fits, so the stored object is hidden from the caller.
			MediaContainerDescriptor mediaContainerDescriptor = MediaContainerDescriptor.getMediaContainerDescriptor(preferredMediaContainerDescriptors, drmRightsObject.getContentFormat().getMediaFormat(), drmRightsObject.getDrmDescription().getType());

			if (mediaContainerDescriptor == null) {
				drmRightsObject = null;
			}
		}

		return drmRightsObject;
	}

	public void removeDrmRightsObjects(String contentId) {
		Validate.notNull(contentId);

		// With a null type, entries of every rights type for the content id are removed; no proxy
		// client criterion is set, so entries for all proxy clients go too.
		removeRightsObjects(contentId, null);

	}

	public void removeDrmRightsObject(String contentId, DrmRightsObjectType drmRightsObjectType) {
		Validate.notNull(contentId);
		Validate.notNull(drmRightsObjectType);

		removeRightsObjects(contentId, drmRightsObjectType);

	}

	public void updateRightsObject(DrmRightsObject drmRightsObject, ProxyClient proxyClient) {
		Validate.notNull(drmRightsObject);
		Validate.notNull(proxyClient);

		String drmAsString = null;
		try {
			final JSONObject jsonObject = drmRightsObject.toJSONObject();
			drmAsString = JSONObjectInstrumentation.toString(jsonObject);
		} catch (JSONException e) {
			CoreManager.aLog();
			// Serialization failure is rethrown unchecked before anything is removed or written,
			// so the existing entry survives.
			throw new RuntimeException(e);
		}

		Map<String, String> data = new HashMap<String, String>();
		data.put(JSON_STRING_KEY, drmAsString);

		Map<String, String> criteria = new HashMap<String, String>();
		putUserId(criteria);
		putContentId(criteria, drmRightsObject.getContentId());
		putRightsObjectType(criteria, drmRightsObject.getRightsObjectType());
		// Content source is recorded with the entry but none of the query methods filter on it.
		putContentSource(criteria, drmRightsObject.getContentDeliveryMethod());
		putProxyClient(criteria, proxyClient);

		// Dropping the content source from the removal criteria means an entry for the same user,
		// content, type and proxy client stored under a different source is also replaced, which
		// keeps the single-match rule in getDrmRightsObject.
		Map<String, String> removalCriteria = new HashMap<String, String>(criteria);
		removalCriteria.remove(CONTENT_SOURCE_KEY);
		removeObjects(RIGHTS_OBJECT_KEY, removalCriteria);

		setObject(RIGHTS_OBJECT_KEY, criteria, data);
	}

	private List<DrmRightsObject> queryRightsObjects(String contentId, DrmRightsObjectType drmRightsObjectType, ProxyClient proxyClient) {
		List<DrmRightsObject> results = new ArrayList<DrmRightsObject>();
		Map<String, String> criteria = new HashMap<String, String>();
		putUserId(criteria);
		putContentId(criteria, contentId);
		putRightsObjectType(criteria, drmRightsObjectType);
		putProxyClient(criteria, proxyClient);

		// Entries without a JSON string or with unparseable JSON are skipped, so the result can be
		// shorter than the number of stored entries.
		for (Map<String, String> dbEntry : getObjects(RIGHTS_OBJECT_KEY, criteria)) {
			String jsonString = dbEntry.get(JSON_STRING_KEY);
			if (jsonString == null) {
				CoreManager.aLog();
			} else {
				try {
					JSONObject jsonObject = JSONObjectInstrumentation.init(jsonString);
					DrmRightsObject drmRightsObject = new DrmRightsObject(jsonObject);
					results.add(drmRightsObject);
				} catch (JSONException e) {
					CoreManager.aLog();
				}
			}
		}

		// Callers get a read-only view and cannot change the list.
		return Collections.unmodifiableList(results);
	}

	private void removeRightsObjects(String contentId, DrmRightsObjectType drmRightsObjectType) {
		Map<String, String> criteria = new HashMap<String, String>();
		putUserId(criteria);
		putContentId(criteria, contentId);
		putRightsObjectType(criteria, drmRightsObjectType);

		removeObjects(RIGHTS_OBJECT_KEY, criteria);
	}

	private void putUserId(Map<String, String> criteria) {
		if (userId != null) {
			criteria.put(USER_ID_KEY, userId);
		}
	}

	private void putContentId(Map<String, String> criteria, String contentId) {
		if (contentId != null) {
			criteria.put(CONTENT_ID_KEY, contentId);
		}
	}

	private void putRightsObjectType(Map<String, String> criteria, DrmRightsObjectType drmRightsObjectType) {
		if (drmRightsObjectType != null) {
			// Stored by enum name(), so renaming a DrmRightsObjectType constant stops existing
			// entries from matching.
			criteria.put(RIGHTS_OBJECT_TYPE_KEY, drmRightsObjectType.name());
		}
	}

	private void putContentSource(Map<String, String> criteria, ContentSource contentSource) {
		if (contentSource != null) {
			criteria.put(CONTENT_SOURCE_KEY, contentSource.name());
		}
	}

	private void putContentNetwork(Map<String, String> criteria, ContentNetwork contentNetwork) {
		if (contentNetwork != null) {
			criteria.put(NETWORK_KEY, contentNetwork.name());
		}
	}

	private void putProxyClient(Map<String, String> criteria, ProxyClient proxyClient) {
		if (proxyClient != null) {
			// Proxy clients are keyed by their proxy client id string, not by object identity.
			criteria.put(PROXY_CLIENT_KEY, proxyClient.getProxyClientId());
		}
	}

}
