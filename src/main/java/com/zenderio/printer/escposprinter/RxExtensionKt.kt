/*
 * Extension functions for RxJava 3 Observable, Flowable, Single and Maybe that run work on the io
 * or computation scheduler and deliver results on the Android main thread. Each public function
 * can also report LOADING.START when subscribed and LOADING.END when finished through an optional
 * MutableLiveData. Each type has a private applyScheduler holding the shared subscribeOn/observeOn
 * step, and the public pair for that type adds the status updates after it.
 */
@file:JvmName("RxExtensionKt")

package com.zenderio.printer.escposprinter

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The status updates come after observeOn, so doOnSubscribe runs on the subscribing thread, and
 * doFinally runs on the main thread after completion or error but on the disposing thread after
 * disposal. Because LiveData.setValue must run on the main thread, subscribe and dispose on the
 * main thread when a status is given. A null status skips both updates.
 */
fun <T> Observable<T>.applyIoScheduler(status: MutableLiveData<LOADING>? = null): Observable<T> {
    return this.applyScheduler(Schedulers.io()).doOnSubscribe { status?.value = LOADING.START }
        .doFinally { status?.value = LOADING.END }
}

fun <T> Observable<T>.applyComputationScheduler(status: MutableLiveData<LOADING>? = null): Observable<T> {
    return this.applyScheduler(Schedulers.computation()).doOnSubscribe { status?.value = LOADING.START }
        .doFinally { status?.value = LOADING.END }
}

/**
 * Shared by the Observable pair; each reactive type has its own copy because these operators are
 * declared on each type separately.
 */
private fun <T> Observable<T>.applyScheduler(scheduler: Scheduler): Observable<T> {
    return this.subscribeOn(scheduler)
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Same chain as for Observable; doFinally also runs when the subscription is cancelled, so END is
 * set in that case too.
 */
fun <T> Flowable<T>.applyIoScheduler(status: MutableLiveData<LOADING>? = null): Flowable<T> {
    return this.applyScheduler(Schedulers.io()).doOnSubscribe { status?.value = LOADING.START }
        .doFinally { status?.value = LOADING.END }
}

fun <T> Flowable<T>.applyComputationScheduler(status: MutableLiveData<LOADING>? = null): Flowable<T> {
    return this.applyScheduler(Schedulers.computation()).doOnSubscribe { status?.value = LOADING.START }
        .doFinally { status?.value = LOADING.END }
}

private fun <T> Flowable<T>.applyScheduler(scheduler: Scheduler): Flowable<T> {
    return this.subscribeOn(scheduler)
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * For Single, doFinally runs once after success, error or disposal, so END follows the single
 * result.
 */
fun <T> Single<T>.applyIoScheduler(status: MutableLiveData<LOADING>? = null): Single<T> {
    return this.applyScheduler(Schedulers.io()).doOnSubscribe { status?.value = LOADING.START }
        .doFinally { status?.value = LOADING.END }
}

fun <T> Single<T>.applyComputationScheduler(status: MutableLiveData<LOADING>? = null): Single<T> {
    return this.applyScheduler(Schedulers.computation()).doOnSubscribe { status?.value = LOADING.START }
        .doFinally { status?.value = LOADING.END }
}

private fun <T> Single<T>.applyScheduler(scheduler: Scheduler): Single<T> {
    return this.subscribeOn(scheduler)
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * For Maybe, END is also set when it completes empty without emitting a value.
 */
fun <T> Maybe<T>.applyIoScheduler(status: MutableLiveData<LOADING>? = null): Maybe<T> {
    return this.applyScheduler(Schedulers.io()).doOnSubscribe { status?.value = LOADING.START }
        .doFinally { status?.value = LOADING.END }
}

fun <T> Maybe<T>.applyComputationScheduler(status: MutableLiveData<LOADING>? = null): Maybe<T> {
    return this.applyScheduler(Schedulers.computation()).doOnSubscribe { status?.value = LOADING.START }
        .doFinally { status?.value = LOADING.END }
}

private fun <T> Maybe<T>.applyScheduler(scheduler: Scheduler): Maybe<T> {
    return this.subscribeOn(scheduler)
        .observeOn(AndroidSchedulers.mainThread())
}
