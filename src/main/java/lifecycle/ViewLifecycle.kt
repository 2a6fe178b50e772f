package lifecycle

import android.view.View
import com.trello.rxlifecycle4.android.RxLifecycleAndroid
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Streams a view runs end when the view is detached from its window.
 */
fun <T : Any> Observable<T>.bindLifecycle(view: View): Observable<T> = compose(RxLifecycleAndroid.bindView(view))

fun <T : Any> Single<T>.bindRequestLifecycle(view: View): Single<T> = compose(RxLifecycleAndroid.bindView(view))

fun <T : Any> Observable<T>.withResumedLifecycle(view: View): Observable<T> = compose(RxLifecycleAndroid.bindView(view))
