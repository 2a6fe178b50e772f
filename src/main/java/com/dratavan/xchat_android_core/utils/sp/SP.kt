/*
 * Wraps one private SharedPreferences file behind a process-wide singleton, and install must run
 * before instance is read. Each put, remove or clear normally opens an editor, writes, and commits
 * synchronously at once. After edit(), the single-key writes instead collect in one shared editor
 * until commit() writes them all together. Doubles are stored as strings and parsed back on read.
 */
package com.dratavan.xchat_android_core.utils.sp

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

class SP private constructor(context: Context) {

    private val mPref: SharedPreferences
    /**
     * While true, doEdit and doCommit do nothing, so writes go into the editor opened by edit()
     * and wait for commit().
     */
    private var mBulkUpdate: Boolean = false
    /**
     * Null between writes when no batch is open, and holds the open editor otherwise.
     */
    private var mEditor: SharedPreferences.Editor? = null

    init {
        mPref = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * SharedPreferences commit is synchronous, so the calling thread waits for the disk write.
     */
    private fun doCommit() {
        if (!mBulkUpdate && mEditor != null) {
            mEditor?.commit()
            mEditor = null
        }
    }

    private fun doEdit() {
        if (!mBulkUpdate && mEditor == null) {
            mEditor = mPref.edit()
        }
    }

    fun clear() {
        doEdit()
        mEditor?.clear()
        doCommit()
    }

    fun commit() {
        mBulkUpdate = false
        mEditor?.commit()
        mEditor = null
    }

    /**
     * Must be followed by commit(). Calling it again before then replaces the open editor with a
     * new one.
     */
    fun edit() {
        mBulkUpdate = true
        mEditor = mPref.edit()
    }

    fun getBoolean(key: String?,defaultValue: Boolean): Boolean {
        return mPref.getBoolean(key,defaultValue)
    }

    fun getDouble(key: String?): Double {
        return getDouble(key, 0.0)
    }

    fun getFloat(key: String?): Float {
        return mPref.getFloat(key, 0f)
    }

    fun getInt(key: String?): Int {
        return mPref.getInt(key, 0)
    }

    fun getLong(key: String?): Long {
        return mPref.getLong(key, 0)
    }

    fun getString(key: String?,defaultValue: String?): String? {
        return mPref.getString(key,defaultValue)
    }

    fun put(key: String?, value: String?) {
        doEdit()
        mEditor?.putString(key, value)
        doCommit()
    }

    /**
     * All given keys go in one commit. With no keys, it still commits an empty edit.
     */
    fun remove(vararg keys: String) {
        doEdit()
        keys?.forEach {
            mEditor?.remove(it)
        }
        doCommit()
    }

    fun getBoolean(key: String?): Boolean {
        return mPref.getBoolean(key, false)
    }

    /**
     * Parses the string written by put(Double): "2.5" gives 2.5, and non-numeric text gives
     * defaultValue. A key stored under another type makes getString throw ClassCastException,
     * which this catch does not cover.
     */
    fun getDouble(key: String?, defaultValue: Double): Double {
        try {
            return java.lang.Double.valueOf(mPref.getString(key, defaultValue.toString()))
        } catch (e: NumberFormatException) {
            return defaultValue
        }

    }

    fun getFloat(key: String?, defaultValue: Float): Float {
        return mPref.getFloat(key, defaultValue)
    }

    fun getInt(key: String?, defaultValue: Int): Int {
        return mPref.getInt(key, defaultValue)
    }

    fun getLong(key: String?, defaultValue: Long): Long {
        return mPref.getLong(key, defaultValue)
    }

    fun getString(key: String?): String? {
        return mPref.getString(key, null)
    }

    @SuppressLint("CommitPrefEdits")
    fun put(key: String?, value: Int) {
        doEdit()
        mEditor?.putInt(key, value)
        doCommit()
    }

    @SuppressLint("CommitPrefEdits")
    fun put(key: String?, value: Boolean) {
        doEdit()
        mEditor?.putBoolean(key, value)
        doCommit()
    }

    @SuppressLint("CommitPrefEdits")
    fun put(key: String?, value: Float) {
        doEdit()
        mEditor?.putFloat(key, value)
        doCommit()
    }

    @SuppressLint("CommitPrefEdits")
    fun put(key: String?, value: Double) {
        doEdit()
        // Stored as its decimal string, for example 2.5 becomes "2.5". Kotlin's Double text
        // round-trips exactly through getDouble.
        mEditor?.putString(key, "" + value)
        doCommit()
    }

    @SuppressLint("CommitPrefEdits")
    fun put(key: String?, value: Long) {
        doEdit()
        mEditor?.putLong(key, value)
        doCommit()
    }

    companion object {

        private const val SETTINGS_NAME = "omi_share_data"
        /**
         * Get the only instance.
         */
        @Volatile
        private lateinit var sSharedPrefs: SP
        /**
         * Reading this before install throws UninitializedPropertyAccessException, because the
         * lateinit field is still unset.
         */
        @JvmStatic
        val instance: SP
            get() {
                return sSharedPrefs
            }
        /**
         * 初始化方法，必须在获取实例前首先调用
         *
         * @param context Context
         */
        @JvmStatic
        fun install(context: Context) {
            // Only the first call creates the instance. Later calls keep it, even when they pass
            // another context.
            if (!::sSharedPrefs.isInitialized) {
                sSharedPrefs = SP(context)
            }
        }


    }
}
