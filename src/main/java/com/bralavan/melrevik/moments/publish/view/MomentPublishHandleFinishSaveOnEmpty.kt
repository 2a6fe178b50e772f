/*
 * Recovers an Rx Single from an error. Room's EmptyResultSetException means the query found no
 * rows, so it saves the held temp data and continues with that save. Every error is printed first.
 */
package com.bralavan.melrevik.moments.publish.view

import androidx.room.rxjava3.EmptyResultSetException

import com.dratavan.tutu.database.AppDataBase

import tempdata.TempData

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

internal class MomentPublishHandleFinishSaveOnEmpty(
    private val tempData: TempData
) : Function1<Throwable, SingleSource<out Any>> {
    override fun invoke(it: Throwable): SingleSource<out Any> {
        it.printStackTrace()
        return when (it) {
            // Nothing stored yet, so store the temp data instead of failing.
            is EmptyResultSetException -> {
                AppDataBase.getInstance().tempDataDao().save(tempData)
            }

            else -> {
                // Other errors are passed on unchanged to downstream error handlers.
                Single.error(it)
            }
        }
    }
}
