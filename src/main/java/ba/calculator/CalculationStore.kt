/*
 * Keeps saved calculations, a trash list of deleted ones and a calculation history as JSON array
 * strings in one private SharedPreferences file. Every change reads the current array through
 * readArray, builds a new JSONArray with the new or moved items first, and writes it back with
 * apply, so each list stays newest-first. Deleting moves items from the saved key to the deleted
 * key, and restoring moves them back. Only permanentlyDeleteCalculation and clearHistory throw
 * data away. The read methods turn each JSON object into a data class, using optLong and optString
 * defaults for missing fields.
 */
package ba.calculator

import android.content.Context
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CalculationStore(context: Context) {
    /**
     * Shared by every method. apply() makes the new value visible to later reads right away and
     * writes it to disk in the background.
     */
    private val prefs = context.getSharedPreferences("ba_calculation_store", Context.MODE_PRIVATE)

    /**
     * Fields match the JSON keys that saveCalculation writes and getSavedCalculations reads back.
     */
    data class SavedCalculation(
        val id: Long,
        val name: String,
        val expression: String,
        val result: String,
        val createdAt: Long
    )

    /**
     * Same fields as SavedCalculation, but built only from the deleted-list key.
     */
    data class DeletedCalculation(
        val id: Long,
        val name: String,
        val expression: String,
        val result: String,
        val createdAt: Long
    )

    /**
     * History items have no name, so this type leaves that field out.
     */
    data class HistoryEntry(
        val id: Long,
        val expression: String,
        val result: String,
        val createdAt: Long
    )

    /**
     * The id and createdAt come from two separate currentTimeMillis calls, so the two values can
     * differ by a millisecond.
     */
    fun saveCalculation(name: String, expression: String, result: String) {
        val array = readArray(KEY_SAVED)
        val updated = JSONArray()
        val item = JSONObject().apply {
            put("id", System.currentTimeMillis())
            put("name", name)
            put("expression", expression)
            put("result", result)
            put("createdAt", System.currentTimeMillis())
        }
        // The new item goes in before the old ones are copied, so index 0 is always the most
        // recent save.
        updated.put(item)
        for (i in 0 until array.length()) {
            updated.put(array.getJSONObject(i))
        }
        prefs.edit().putString(KEY_SAVED, updated.toString()).apply()
    }

    fun getSavedCalculations(): List<SavedCalculation> {
        val array = readArray(KEY_SAVED)
        return buildList {
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                add(
                    SavedCalculation(
                        id = item.optLong("id"),
                        name = item.optString("name"),
                        expression = item.optString("expression"),
                        result = item.optString("result"),
                        createdAt = item.optLong("createdAt")
                    )
                )
            }
        }
    }

    /**
     * A blank query gives an empty list instead of everything. Otherwise a match on name,
     * expression or result in any letter case keeps the item.
     */
    fun searchSavedCalculations(query: String): List<SavedCalculation> {
        if (query.isBlank()) {
            return emptyList()
        }
        return getSavedCalculations().filter {
            it.name.contains(query, ignoreCase = true) ||
                it.expression.contains(query, ignoreCase = true) ||
                it.result.contains(query, ignoreCase = true)
        }
    }

    /**
     * Every item whose id matches is moved, not just the first one, and the order of the other
     * items is kept.
     */
    fun deleteSavedCalculation(id: Long) {
        val saved = readArray(KEY_SAVED)
        val deleted = readArray(KEY_DELETED)
        val updatedSaved = JSONArray()
        val removedItems = mutableListOf<JSONObject>()

        for (i in 0 until saved.length()) {
            val item = saved.getJSONObject(i)
            if (item.optLong("id") == id) {
                removedItems.add(item)
            } else {
                updatedSaved.put(item)
            }
        }

        // An unknown id returns early, so neither key is written.
        if (removedItems.isEmpty()) {
            return
        }

        // Removed items go in front of the existing trash, so the most recently deleted item comes
        // first.
        val updatedDeleted = JSONArray()
        removedItems.forEach { updatedDeleted.put(it) }
        for (i in 0 until deleted.length()) {
            updatedDeleted.put(deleted.getJSONObject(i))
        }

        // Both keys go through one editor, so they are stored together, and an item never ends up
        // in both lists or in neither.
        prefs.edit()
            .putString(KEY_SAVED, updatedSaved.toString())
            .putString(KEY_DELETED, updatedDeleted.toString())
            .apply()
    }

    fun getDeletedCalculations(): List<DeletedCalculation> {
        val array = readArray(KEY_DELETED)
        return buildList {
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                add(
                    DeletedCalculation(
                        id = item.optLong("id"),
                        name = item.optString("name"),
                        expression = item.optString("expression"),
                        result = item.optString("result"),
                        createdAt = item.optLong("createdAt")
                    )
                )
            }
        }
    }

    /**
     * Works like deleteSavedCalculation in reverse. A restored item goes back to the front of the
     * saved list with its old createdAt. So restoring an item created at 100 in front of one
     * created at 200 means the list is no longer ordered by createdAt.
     */
    fun restoreDeletedCalculation(id: Long) {
        val deleted = readArray(KEY_DELETED)
        val saved = readArray(KEY_SAVED)
        val updatedDeleted = JSONArray()
        val restoredItems = mutableListOf<JSONObject>()

        for (i in 0 until deleted.length()) {
            val item = deleted.getJSONObject(i)
            if (item.optLong("id") == id) {
                restoredItems.add(item)
            } else {
                updatedDeleted.put(item)
            }
        }

        if (restoredItems.isEmpty()) {
            return
        }

        val updatedSaved = JSONArray()
        restoredItems.forEach { updatedSaved.put(it) }
        for (i in 0 until saved.length()) {
            updatedSaved.put(saved.getJSONObject(i))
        }

        prefs.edit()
            .putString(KEY_DELETED, updatedDeleted.toString())
            .putString(KEY_SAVED, updatedSaved.toString())
            .apply()
    }

    /**
     * Drops matching trash items. Unlike delete and restore, it writes the key even when no id
     * matches.
     */
    fun permanentlyDeleteCalculation(id: Long) {
        val deleted = readArray(KEY_DELETED)
        val updatedDeleted = JSONArray()

        for (i in 0 until deleted.length()) {
            val item = deleted.getJSONObject(i)
            if (item.optLong("id") != id) {
                updatedDeleted.put(item)
            }
        }

        prefs.edit().putString(KEY_DELETED, updatedDeleted.toString()).apply()
    }

    @Throws(JSONException::class)
    fun addToHistory(expression: String, result: String) {
        val historyArray = readArray(KEY_HISTORY)
        val updated = JSONArray()
        val item = JSONObject().apply {
            put("id", System.currentTimeMillis())
            put("expression", expression)
            put("result", result)
            put("createdAt", System.currentTimeMillis())
        }
        updated.put(item)
        for (i in 0 until historyArray.length()) {
            updated.put(historyArray.getJSONObject(i))
        }
        prefs.edit().putString(KEY_HISTORY, updated.toString()).apply()
    }

    fun getHistory(): List<HistoryEntry> {
        val array = readArray(KEY_HISTORY)
        return buildList {
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                add(
                    HistoryEntry(
                        id = item.optLong("id"),
                        expression = item.optString("expression"),
                        result = item.optString("result"),
                        createdAt = item.optLong("createdAt")
                    )
                )
            }
        }
    }

    fun clearHistory() {
        // Removing the key makes readArray fall back to "[]", so getHistory returns an empty list.
        prefs.edit().remove(KEY_HISTORY).apply()
    }

    /**
     * A missing key gives "[]". Stored text that is not valid JSON gives an empty array, so the
     * next write to that key replaces the bad value.
     */
    private fun readArray(key: String): JSONArray {
        val raw = prefs.getString(key, "[]") ?: "[]"
        return try {
            JSONArray(raw)
        } catch (e: Exception) {
            JSONArray()
        }
    }

    /**
     * Each list has its own key, so changing one list never rewrites another, except delete and
     * restore, which write two.
     */
    companion object {
        private const val KEY_SAVED = "saved_calculations"
        private const val KEY_DELETED = "deleted_calculations"
        private const val KEY_HISTORY = "history_calculations"
    }
}
