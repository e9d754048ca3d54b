/*
 * Keeps a user's login flag, profile and settings strings in one private SharedPreferences file,
 * written through a single Editor opened in the constructor. Three writers (usersession,
 * userprofile, createSettingSession) each set the login flag, stage their strings and commit.
 * getUserDetails and getSettingDetails copy fixed key sets into new maps, with null for any key
 * never written. Several key constants share the same string, so different writers and readers can
 * touch the same stored entry. checkLogin and logoutUser open LoginActivity, and logoutUser first
 * wipes every stored value.
 */
package com.alrelia.root.a5aab.Session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alrelia.root.a5aab.LoginActivity;

import java.util.HashMap;

/**
 * The Editor is kept in a field and committed later rather than in the same statement as edit(),
 * so the lint check for uncommitted edits is silenced here.
 */
@SuppressLint("CommitPrefEdits")
public class SessionManager {
    SharedPreferences pref;
    /**
     * One Editor is reused for the object's lifetime, so values staged by one method are written
     * by whichever commit runs next.
     */
    SharedPreferences.Editor editor;
    Context context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "AndroidHivePref";
    /**
     * Only the three writer methods set this flag to true, and only logoutUser's clear() removes
     * it.
     */
    private static final String IS_LOGIN = "IsLoggedIn";



    public static final String KEY_USERNAME = "kkkkkkkk";
    public static final String KEY_USERID = "ids";
    public static final String KEY_EMAIL = "email";


    public static final String KEY_USER_First_NAME = "user";
    public static final String KEY_USER_Last_NAME = "Name";
    public static final String KEY_USER_email="usermail";
    public static final String KEY_User_number="7777777777";
    public static final String KEY_PROFILE_IMAGE = "profileImage";




    // settings..
    public static final String KEY_path1 = "userId";
    /**
     * Same string as KEY_EMAIL, so the email stored by createSettingSession is also what
     * getUserDetails returns under KEY_EMAIL.
     */
    public static final String KEY_path2 = "email";
    public static final String KEY_path3 = "loginType";
    public static final String KEY_path4 = "userName";
    public static final String KEY_path5 = "profileImage";
    /**
     * KEY_USERS_TYPE and KEY_path6 share one value, so both name the entry that
     * createSettingSession fills from users_type.
     */
    public static final String KEY_USERS_TYPE = "Engineer";
    public static final String KEY_path6 = "Engineer";
    public static final String KEY_path7 = "MPK";
    public static final String KEY_path8 = "Tamilan";
    public static final String KEY_path9 = "Tamil";
    public static final String KEY_path10 = "Tamila";

    /**
     * The preferences file is opened in private mode, and its Editor is created once here.
     */
    public SessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }


    /**
     * Does nothing when the flag is true; otherwise it starts LoginActivity without finishing the
     * caller.
     */
    public void checkLogin() {
        if (!this.isLoggedIn()) {
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(context, LoginActivity.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Staring Login Activity
            context.startActivity(i);
        }

    }


    /**
     * Parameters map to keys by position, not by name: userId goes to KEY_path1 and email to
     * KEY_path2, the reverse of their order in the signature.
     */
    public void createSettingSession(String email,String userId,String loginType,String userName,String profileImage,String users_type,String path7,
                                     String path8,String path9,String path10){

        editor.putBoolean(IS_LOGIN,true);

        editor.putString(KEY_path1,userId);
        editor.putString(KEY_path2,email);
        editor.putString(KEY_path3,loginType);
        editor.putString(KEY_path4,userName);
        editor.putString(KEY_path5,profileImage);
        editor.putString(KEY_path6,users_type);
        editor.putString(KEY_path7,path7);
        editor.putString(KEY_path8,path8);
        editor.putString(KEY_path9,path9);
        editor.putString(KEY_path10,path10);




        // commit() writes synchronously, so a getSettingDetails call that runs afterwards sees
        // these values.
        editor.commit();

    }

    /**
     * Create login session
     */

    public void usersession(String id,String user_name,String profileImage) {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);
        // Storing id in pref
        editor.putString(KEY_USERID, id);

        // Storing user name in pref
        editor.putString(KEY_USERNAME, user_name);
        // Shares its key with KEY_path5 and userprofile, so the most recent of the three writes
        // wins.
        editor.putString(KEY_PROFILE_IMAGE,profileImage);

        // commit changes
        editor.commit();
    }


    public  void userprofile(String userfirstname,String userlastname,String usernumber,String usermail,String profilepic,String username)
    {
        editor.putBoolean(IS_LOGIN, true);
        // Storing first name in pref
        editor.putString(KEY_USER_First_NAME, userfirstname);
        editor.putString(KEY_USER_Last_NAME, userlastname);
        editor.putString(KEY_USER_email, usermail);
        editor.putString(KEY_User_number, usernumber);
        editor.putString(KEY_PROFILE_IMAGE, profilepic);


        // Overwrites the name stored by usersession, because both use KEY_USERNAME.
        editor.putString(KEY_USERNAME, username);

        editor.commit();


    }

    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {
        // A fresh map on each call; editing it does not change the stored preferences.
        HashMap<String, String> user = new HashMap<String, String>();


        user.put(KEY_USERID, pref.getString(KEY_USERID, null));

        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_USERNAME, pref.getString(KEY_USERNAME, null));

        user.put(KEY_USER_First_NAME, pref.getString(KEY_USER_First_NAME, null));
        user.put(KEY_USER_Last_NAME, pref.getString(KEY_USER_Last_NAME, null));
        user.put(KEY_PROFILE_IMAGE, pref.getString(KEY_PROFILE_IMAGE, null));


        user.put(KEY_User_number, pref.getString(KEY_User_number, null));
        user.put(KEY_USER_email, pref.getString(KEY_USER_email, null));

        // return user
        return user;
    }

    public HashMap<String, String> getSettingDetails() {
        HashMap<String, String> user = new HashMap<String, String>();


        user.put(KEY_path1, pref.getString(KEY_path1, null));

        user.put(KEY_path2, pref.getString(KEY_path2, null));
        user.put(KEY_path3, pref.getString(KEY_path3, null));

        user.put(KEY_path4, pref.getString(KEY_path4, null));
        user.put(KEY_path5, pref.getString(KEY_path5, null));


        user.put(KEY_path6, pref.getString(KEY_path6, null));
        user.put(KEY_path7, pref.getString(KEY_path7,null));
        user.put(KEY_path8, pref.getString(KEY_path8, null));
        user.put(KEY_path9, pref.getString(KEY_path9, null));
        user.put(KEY_path10, pref.getString(KEY_path10, null));

        // return user
        return user;
    }

    /**
     * Clear session details
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        // Without this commit, the clear() above would stay staged and isLoggedIn would still
        // return true.
        editor.commit();

        // After logout redirect user to Login Activity
        Intent i = new Intent(context, LoginActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Staring Login Activity
        context.startActivity(i);
    }

    /**
     * Quick check for login
     **/
    // Get Login State
    public boolean isLoggedIn() {
        // Defaults to false when the flag is absent, as it is on first run or after logoutUser.
        return pref.getBoolean(IS_LOGIN, false);
    }


}
