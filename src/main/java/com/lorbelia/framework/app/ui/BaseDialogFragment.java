/*
 * DialogFragment base that mirrors each lifecycle callback into a BehaviorSubject of FragmentEvent
 * and swallows IllegalStateException from show and dismiss. Events for the creation side are
 * emitted after the super call and events for teardown before it. The sequence from ATTACH through
 * DETACH therefore follows the framework's callback order.
 */
package com.lorbelia.framework.app.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.FragmentEvent;
import io.reactivex.subjects.BehaviorSubject;

public class BaseDialogFragment extends DialogFragment {
    /**
     * Holds the latest FragmentEvent; a BehaviorSubject replays it to each new subscriber.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject
            = BehaviorSubject.create();

    /** 依附到上下文 */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    /** 创建视图 */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Emitted from onViewCreated, so CREATE_VIEW fires only when onCreateView returned a view.
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    /** 开始 */
    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    /** 恢复 */
    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    /** 暂停 */
    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    /** 停止 */
    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    /** 销毁视图 */
    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    /** 从上下文分离 */
    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    /**
     * 忽略状态异常时的 show 失败
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // show commits a fragment transaction, which throws IllegalStateException once the host
        // has saved its state; the dialog then simply does not appear.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void dismiss() {
        // dismiss fails in the same way after the state is saved; the exception is dropped and the
        // dismiss is skipped.
        try {
            super.dismiss();
        } catch (IllegalStateException ignored) {

        }
    }
}
