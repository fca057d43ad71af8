package com.tencent.tauth;

/** Stand-in for the QQ open SDK (QQ login and share): see Tencent. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
