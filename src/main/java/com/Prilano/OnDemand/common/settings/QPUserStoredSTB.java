/*
 * Keeps one STB record per signed-in user as a JSON array in SharedPreferences under
 * CURRENT_STORED_STBS. Each record copies the STB fields of a UserSession plus the user key used
 * to match entries. storeFormattedSTB reads the saved array, replaces or drops the caller's entry
 * and returns the new JSON without writing it back. The getUserLast readers parse the saved array
 * and return one field of the first entry whose user matches, or null when there is none.
 */
package com.Prilano.OnDemand.common.settings;

import android.content.SharedPreferences;

import com.Prilano.OnDemand.domain.settings.UserSession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class QPUserStoredSTB {
    /**
     * Gson maps these fields by name through reflection, so renaming one changes its JSON key, and
     * arrays saved earlier would no longer fill it.
     */
    private String currentMacId;
    private String currentAlias;
    private String currentUsage;
    private String currentAcctId;
    private String currentStbController;
    private String currentModelCode;
    /**
     * Compared with equals to find a user's entry in the saved array.
     */
    private String currentLoggedInUser;

    private static final String CURRENT_STORED_STBS = "CURRENT_STORED_STBS";

    public QPUserStoredSTB(String currentMacId, String currentAlias, String currentUsage, String currentAcctId, String currentStbController, String currentModelCode, String currentLoggedInUser) {
        this.currentMacId = currentMacId;
        this.currentAlias = currentAlias;
        this.currentUsage = currentUsage;
        this.currentAcctId = currentAcctId;
        this.currentStbController = currentStbController;
        this.currentModelCode = currentModelCode;
        this.currentLoggedInUser = currentLoggedInUser;
    }

    public String getStbMacId() {
        return this.currentMacId;
    }

    public String getAlias() {
        return this.currentAlias;
    }

    public String getUsage() {
        return this.currentUsage;
    }

    public String getAcctId() {
        return this.currentAcctId;
    }

    public String getStbController() {
        return this.currentStbController;
    }

    public String getModelCode() {
        return this.currentModelCode;
    }

    public String getCurrentLoggedInUser() {
        return this.currentLoggedInUser;
    }


    /**
     * Starts from the currently saved array. With a session, it removes the first entry for
     * currentLoggedInUser and appends a fresh one, so that user's entry moves to the end; with a
     * null session it only removes the entry. The caller must persist the returned JSON under
     * CURRENT_STORED_STBS for the getters to see it.
     */
    public static String storeFormattedSTB(SharedPreferences sharedPreferences, UserSession userSession, String currentLoggedInUser) {
        boolean isUserIdFound = false;
        int index = -1;
        Gson gson = new Gson();
        List<QPUserStoredSTB> storedSTBList = getFormattedStoredSTBs(sharedPreferences);

        if (userSession != null) {
            QPUserStoredSTB newSTB = new QPUserStoredSTB(userSession.getStbMacId(), userSession.getAlias(), userSession.getUsage(), userSession.getAcctId(), userSession.getStbController(), userSession.getModelCode(), currentLoggedInUser);
            if (storedSTBList == null) {
                storedSTBList = new ArrayList<>();
            } else {
                // index stops advancing once a match is found. For users [A, B, C] and user B it
                // goes 0, 1 and stays at 1, so remove(1) drops B. With no match, isUserIdFound
                // stays false and nothing is removed.
                for (QPUserStoredSTB storedSTB : storedSTBList) {
                    if (!isUserIdFound) {
                        index++;
                        isUserIdFound = storedSTB.getCurrentLoggedInUser().equals(currentLoggedInUser);
                    }
                }
                if (isUserIdFound) {
                    storedSTBList.remove(index);
                }
            }
            storedSTBList.add(newSTB);
        } else if (storedSTBList != null) {
            // Same first-match search as above, used when the session is null, so logging out only
            // drops the user's entry.
            for (QPUserStoredSTB storedSTB : storedSTBList) {
                if (!isUserIdFound) {
                    index++;
                    isUserIdFound = storedSTB.getCurrentLoggedInUser().equals(currentLoggedInUser);
                }
            }
            if (isUserIdFound)
                storedSTBList.remove(index);
        }

        // When both the session and the saved array are null, Gson writes the text null, which
        // getStoredSTBs parses back to a null list.
        return gson.toJson(storedSTBList);
    }

    public static String getUserLastStbMacId(SharedPreferences sharedPreferences, String currentLoggedInUser) {
        QPUserStoredSTB currentSTB = extractCurrentSTB(sharedPreferences, currentLoggedInUser);
        return currentSTB != null ? currentSTB.getStbMacId() : null;
    }

    public static String getUserLastStbController(SharedPreferences sharedPreferences, String currentLoggedInUser) {
        QPUserStoredSTB currentSTB = extractCurrentSTB(sharedPreferences, currentLoggedInUser);
        return currentSTB != null ? currentSTB.getStbController() : null;
    }

    public static String getUserLastStbModelCode(SharedPreferences sharedPreferences, String currentLoggedInUser) {
        QPUserStoredSTB currentSTB = extractCurrentSTB(sharedPreferences, currentLoggedInUser);
        return currentSTB != null ? currentSTB.getModelCode() : null;
    }

    public static String getUserLastAliasName(SharedPreferences sharedPreferences, String currentLoggedInUser) {
        QPUserStoredSTB currentSTB = extractCurrentSTB(sharedPreferences, currentLoggedInUser);
        return currentSTB != null ? currentSTB.getAlias() : null;
    }

    public static String getUserLastUsage(SharedPreferences sharedPreferences, String currentLoggedInUser) {
        QPUserStoredSTB currentSTB = extractCurrentSTB(sharedPreferences, currentLoggedInUser);
        return currentSTB != null ? currentSTB.getUsage() : null;
    }

    public static String getUserLastAcctId(SharedPreferences sharedPreferences, String currentLoggedInUser) {
        QPUserStoredSTB currentSTB = extractCurrentSTB(sharedPreferences, currentLoggedInUser);
        return currentSTB != null ? currentSTB.getAcctId() : null;
    }

    private static ArrayList<QPUserStoredSTB> getFormattedStoredSTBs(SharedPreferences sharedPreferences) {
        return getStoredSTBs(sharedPreferences.getString(CURRENT_STORED_STBS, null));
    }

    /**
     * Null input returns null. The TypeToken keeps the element type, so Gson builds
     * QPUserStoredSTB objects rather than generic maps.
     */
    public static ArrayList<QPUserStoredSTB> getStoredSTBs(String jsonStoredSTBs) {

        ArrayList<QPUserStoredSTB> result = null;
        if (jsonStoredSTBs != null) {
            Type type = new TypeToken<ArrayList<QPUserStoredSTB>>() {
            }.getType();
            result = new Gson().fromJson(jsonStoredSTBs, type);
        }
        return result;
    }

    /**
     * Returns the first entry whose user equals currentLoggedInUser, or null for a null list or no
     * match.
     */
    private static QPUserStoredSTB getCurrentSTB(List<QPUserStoredSTB> storedSTBList, String currentLoggedInUser) {
        QPUserStoredSTB result = null;
        if (storedSTBList != null) {
            for (QPUserStoredSTB storedSTB : storedSTBList) {
                if (storedSTB.getCurrentLoggedInUser().equals(currentLoggedInUser)) {
                    result = storedSTB;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Parses the saved JSON afresh on each call, so every getUserLast call rereads preferences and
     * sees the latest stored array.
     */
    private static QPUserStoredSTB extractCurrentSTB(SharedPreferences sharedPreferences, String currentLoggedInUser) {
        List<QPUserStoredSTB> storedSTBList = getFormattedStoredSTBs(sharedPreferences);

        return getCurrentSTB(storedSTBList, currentLoggedInUser);
    }
}
