/*
 * Plain stand-in in stubs/ for the sign-in service (SMS codes and password resets), which is not
 * rebuilt. A code "sent" to a phone is written to the log (tag SignInService) instead of an SMS;
 * a reset with that phone's latest code sets the new password of the chat account of that name in
 * the chat service replacement (IMService). Callbacks run on the main thread, 0 meaning success.
 */
package com.bririvan.fcassistant.server;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.IMService;
import cn.jpush.im.api.BasicCallback;

public final class SignInService {
    public static final int WRONG_CODE = 1;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> codes = new HashMap<>();

    private SignInService() {
    }

    public static void sendCode(String phone, BasicCallback callback) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        synchronized (codes) {
            codes.put(phone, code);
        }
        Log.i("SignInService", "SMS to " + phone + ": 验证码 " + code);
        answer(callback, IMService.OK);
    }

    public static void resetPassword(String phone, String code, String password, BasicCallback callback) {
        synchronized (codes) {
            if (!code.equals(codes.get(phone))) {
                answer(callback, WRONG_CODE);
                return;
            }
            codes.remove(phone);
        }
        synchronized (IMService.lock()) {
            IMService.Account account = IMService.account(phone);
            if (account == null) {
                answer(callback, IMService.USER_NOT_EXIST);
                return;
            }
            account.password = password;
            IMService.save();
        }
        answer(callback, IMService.OK);
    }

    private static void answer(final BasicCallback callback, final int code) {
        IMService.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, code == IMService.OK ? "Success" : code == WRONG_CODE ? "验证码错误" : "账号不存在");
            }
        });
    }
}
