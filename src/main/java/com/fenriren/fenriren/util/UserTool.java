/*
 * Copies a logged-in user's fields into SharedPreferences under the key names in Const.User, with
 * one variant for ordinary users and one for teachers. The caller supplies the role, stored under
 * ROLE. Both variants remove any saved password.
 */
package com.fenriren.fenriren.util;

import com.fenriren.fenriren.register.model.User;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

public class UserTool {

    /**
     * 保存用户的信息
     */
    public static void saveUserInfo(User user, int role) {
        // Parses the ID before anything is saved, so a null or non-numeric ID throws
        // NumberFormatException and nothing is written. For example, "42" is stored as the int 42.
        SharedPreferencesUtils.save(Const.User.USER_ID, Integer.parseInt(user.getId()));
        SharedPreferencesUtils.save(Const.User.USER_PHONE, user.getPhone());
        SharedPreferencesUtils.save(Const.User.USER_HEAD_URL, user.getHeadUrl());
        SharedPreferencesUtils.save(Const.User.USER_NAME, user.getName());
        SharedPreferencesUtils.save(Const.User.NICK_NAME, user.getNickname());
        SharedPreferencesUtils.remove(Const.User.PASSWORD); // 不留明文密码，也清掉旧版本存下的
        SharedPreferencesUtils.save(Const.User.STATE, user.getState());
        SharedPreferencesUtils.save(Const.User.UPDATE_NUM, user.getNum());
        // The school and class IDs are parsed after earlier fields are already saved, so a bad
        // value here leaves a partial save.
        SharedPreferencesUtils.save(Const.User.SCHOOLID, Integer.parseInt(user.getSchoolID()));
        SharedPreferencesUtils.save(Const.User.CLAZZID, Integer.parseInt(user.getClassID()));
        // The role comes from the argument, not from the User object.
        SharedPreferencesUtils.save(Const.User.ROLE, role);
    }

    /**
     * 保存老师的信息
     */
    public static void saveTeacherInfo(User user, int role) {
        // This variant writes nothing under NICK_NAME, UPDATE_NUM or CLAZZID.
        SharedPreferencesUtils.save(Const.User.USER_ID, Integer.parseInt(user.getId()));
        SharedPreferencesUtils.save(Const.User.USER_PHONE, user.getPhone());
        SharedPreferencesUtils.save(Const.User.USER_HEAD_URL, user.getHeadUrl());
        SharedPreferencesUtils.save(Const.User.USER_NAME, user.getName());
        SharedPreferencesUtils.remove(Const.User.PASSWORD); // 不留明文密码，也清掉旧版本存下的
        SharedPreferencesUtils.save(Const.User.STATE, user.getState());
        SharedPreferencesUtils.save(Const.User.SCHOOLID, Integer.parseInt(user.getSchoolID()));
        SharedPreferencesUtils.save(Const.User.ROLE, role);
        // ROLE keeps the caller's role, while TEACHER_ROLE keeps the role reported by the User
        // object.
        SharedPreferencesUtils.save(Const.User.TEACHER_ROLE, user.getRole());
        SharedPreferencesUtils.save(Const.User.ACCOUNT, user.getAccount());
        // The teacher ID is stored as returned, without int parsing, unlike the school ID.
        SharedPreferencesUtils.save(Const.User.TEACHID, user.getTeachID());
    }
}
