package com.taptap.sdk.kit.internal.callback;

import com.taptap.sdk.kit.internal.exception.TapTapException;

/** Stand-in for the TapTap SDK (TapTap login): see TapTapLogin. */
public interface TapTapCallback<T> {
    void onSuccess(T data);

    void onFail(TapTapException exception);

    void onCancel();
}
