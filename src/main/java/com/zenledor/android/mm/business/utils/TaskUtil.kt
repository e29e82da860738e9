/*
 * Keeps two string sets in shared preferences. One holds completed-task records, each a serialized
 * TaskReward compared by adid, adname and subtype; the other holds the adnames of tasks in
 * progress. Every change reads the whole set, builds a new one and writes it back, so a stored set
 * is never changed in place.
 */
package com.zenledor.android.mm.business.utils

import com.zenledor.android.common.async.io.ObjectUtil
import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.mm.business.core.BusinessConstants
import com.zenledor.android.mm.business.mvp.model.bean.TaskReward

/**
 * 任务记录："complete_tasks" 存已完成任务（ObjectUtil 序列化串），"my_tasks" 存进行中任务的 adname
 */
object TaskUtil {

    /** 记录已完成任务；只有新记录（adid+adname+subtype 不同）才写入并返回true */
    fun recordCompleteTask(r: TaskReward): Boolean {
        val records = SharedPreUtil.getStringSet(BusinessConstants.KEY_COMPLETE_TASKS)
        // Every stored record is deserialized for the comparison, so the cost grows with the
        // number of completed tasks.
        if (records.any { isSameTask(it, r) }) return false
        SharedPreUtil.putStringSet(BusinessConstants.KEY_COMPLETE_TASKS, records + ObjectUtil.object2String(r))
        return true
    }

    /** 删除该任务的完成记录 */
    fun removeCompleteTaskRecord(r: TaskReward) {
        val records = SharedPreUtil.getStringSet(BusinessConstants.KEY_COMPLETE_TASKS)
        // Records that fail to deserialize never match, so they are kept.
        SharedPreUtil.putStringSet(BusinessConstants.KEY_COMPLETE_TASKS, records.filterNot { isSameTask(it, r) }.toSet())
    }

    /** 从进行中任务里删除该 adname */
    fun removeTaskCache(adname: String) {
        // Removing an adname that is not present writes the set back unchanged.
        SharedPreUtil.putStringSet(BusinessConstants.KEY_MY_TASKS, SharedPreUtil.getStringSet(BusinessConstants.KEY_MY_TASKS) - adname)
    }

    private fun isSameTask(record: String, r: TaskReward): Boolean {
        val stored = ObjectUtil.string2Object(record) as? TaskReward ?: return false
        return stored.adid == r.adid && stored.adname == r.adname && stored.subtype == r.subtype
    }
}
