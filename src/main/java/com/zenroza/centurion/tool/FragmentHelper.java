/*
 * Adds or replaces fragments in a container through a FragmentManager. The showFragment overloads
 * first write the container id, a hide flag and a back-stack flag into the fragment's argument
 * Bundle. transact then reads those values back to build and commit one transaction, so they
 * travel with the fragment across recreation. The remaining public methods pop the back stack and
 * list the manager's fragments newest first.
 */
package com.zenroza.centurion.tool;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：fragment转换统一使用此工具类完成。<br>
 * Fragment所有的入参都在Arguments中，可以SaveBundle进行存活状态的保持。<br>
 */

public class FragmentHelper {

    //transact 的操作类型
    private static final int TRANSACT_ADD = 1;
    /**
     * The types are distinct powers of two, yet transact matches exactly one of them per call, so
     * a combined value hits no case and commits an empty transaction.
     */
    private static final int TRANSACT_REMOVE = 2;
    private static final int TRANSACT_REMOVE_TO = 4;
    private static final int TRANSACT_REPLACE = 8;
    private static final int TRANSACT_POP_ADD = 16;
    private static final int TRANSACT_HIDE = 32;
    private static final int TRANSACT_SHOW = 64;
    private static final int TRANSACT_HIDE_SHOW = 128;

    /**********************************公开的方法****************************************/

    /**
     * 作用：允许使用最简单的方式切换fragment
     */

    public static Fragment showFragment(@NonNull FragmentManager manager, @NonNull Fragment add, int id) {
        return showFragment(manager, add, id, false);
    }

    public static boolean popBackStack(@NonNull FragmentManager manager) {
        return manager.popBackStackImmediate();
    }

    public static void popAllBackStack(@NonNull FragmentManager manager) {
        // Each immediate pop removes one entry synchronously, so the count shrinks on every pass
        // and the loop ends at zero.
        while (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
        }
    }

    /**
     * 描述：上面方法无法满足特殊需求时使用，hide参数可隐藏fragment
     * 不建议使用，在非销毁的情况下所有的fragment都已添加进来，隐藏可能会出现重复隐藏或限制。
     */

    public static Fragment showFragment(@NonNull FragmentManager uploadData, @NonNull Fragment add, int viewId, boolean isHide) {
        return showFragment(uploadData, add, viewId, isHide, false);
    }

    public static Fragment showFragment(@NonNull FragmentManager uploadData, @NonNull Fragment add, int viewId, boolean isHide, boolean isAddStack) {
        // Arguments must be saved before transact, since transact reads the container id and flags
        // only from the fragment's Bundle.
        saveArguments(add, new ShowArguments(viewId, isHide, isAddStack));
        return transact(uploadData, null, add, TRANSACT_ADD);
    }

    public static Fragment showFragment(@NonNull FragmentManager uploadData, int contId, @NonNull Fragment toShow, boolean isAddStack) {
        // The hide flag is stored as false, and the replace branch does not read it.
        saveArguments(toShow, new ShowArguments(contId, false, isAddStack));
        return transact(uploadData, null, toShow, TRANSACT_REPLACE);
    }

    /************************************内部封装的方法****************************************/

    private static void saveArguments(@NonNull Fragment show, ShowArguments showArguments) {
        Bundle args = show.getArguments();
        // An existing Bundle is reused, so the caller's own arguments stay beside the three keys
        // added here.
        if (args == null) {
            args = new Bundle();
            show.setArguments(args);
        }
        // These key strings are also read in transact and getFragmentList; a rename must change
        // all of them.
        args.putInt("args_id", showArguments.id);
        args.putBoolean("args_is_hide", showArguments.hide);
        args.putBoolean("args_is_add_stack", showArguments.addToStack);
    }

    private static Fragment transact(@NonNull FragmentManager manager, Fragment from, @NonNull Fragment to, int opts, FragmentOption... options) {
        // Returns null instead of a fragment when from and to are the same or when from is already
        // being removed; the showFragment overloads pass null for from.
        if (from == to)         //没有变化
            return null;
        if (from != null && from.isRemoving()) {        //处于移除状态
            LogUtils.debug(from.getClass().getName() + " is isRemoving");
            return null;
        }

        // The class name serves as both the fragment tag and the back-stack entry name, so two
        // instances of one class share them.
        String tag = to.getClass().getName();
        Bundle args = to.getArguments();
        FragmentTransaction transaction = manager.beginTransaction();
        switch (opts) {
            case TRANSACT_ADD:
                transaction.add(args.getInt("args_id"), to, tag);

                // Hiding in the same transaction means the fragment is attached already hidden.
                if (args.getBoolean("args_is_hide")) {       //add时可隐藏该fragment
                    transaction.hide(to);
                }
                if (args.getBoolean("args_is_add_stack")) {
                    transaction.addToBackStack(tag);
                }
                break;

            case TRANSACT_POP_ADD:
                popBackStack(manager);      //应在动作之前弹出回退栈
                transaction.add(args.getInt("args_id"), to, tag);

                if (args.getBoolean("args_is_add_stack")) {
                    transaction.addToBackStack(tag);
                }
                break;

            case TRANSACT_REMOVE:
                transaction.remove(to);
                break;

            case TRANSACT_REPLACE:      //会销毁重建fragment
                // Replace removes the fragments already in that container before adding this one.
                transaction.replace(args.getInt("args_id"), to, tag);

                if (args.getBoolean("args_is_add_stack")) {     //提供添加进回退栈的选项
                    transaction.addToBackStack(tag);
                }
                break;

            case TRANSACT_HIDE:
                transaction.hide(to);
                break;

            case TRANSACT_SHOW:
                transaction.show(to);
                break;

            case TRANSACT_HIDE_SHOW:
                transaction.hide(from).show(to);
                break;

            case TRANSACT_REMOVE_TO:
                List<Fragment> fragmentList = getFragmentList(manager);
                // The helper list is newest first, so iterating from its end visits the manager's
                // own order. For manager fragments [A, B, C] and to = B, the list is [C, B, A],
                // and the loop removes A, then stops at B, removing B only when from is non-null.
                for (int i = fragmentList.size() - 1; i >= 0; i--) {
                    Fragment f = fragmentList.get(i);
                    if (f == to) {       //停到当前fragment
                        if (from != null) {
                            transaction.remove(f);
                        }
                        break;
                    }
                    transaction.remove(f);
                }

                break;
        }

        // The commit is queued to run later and is allowed after state is saved, so the returned
        // fragment may not be attached yet, and the change can be lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss();
        return to;
    }

    public static List<Fragment> getFragmentList(@NonNull FragmentManager manager) {
        return getFragmentList(manager, false);
    }

    /**
     * 描述：获取到添加的所有的fragment，倒序返回。
     * isExceptSatck = true时，会过滤掉未addBackStack的fragment。
     */

    private static List<Fragment> getFragmentList(@NonNull FragmentManager manager, boolean isExceptSatck) {
        List<Fragment> list = manager.getFragments();
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }

        List<Fragment> result = new ArrayList<Fragment>();
        // Walking from the last index reverses the manager's list, and null slots are skipped.
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f != null) {
                if (isExceptSatck) {
                    if (f.getArguments().getBoolean("args_is_add_stack")) {     //过滤掉没有加入回退栈的
                        result.add(f);
                    }
                } else {
                    result.add(f);
                }
            }
        }
        return result;
    }

    /************************************参数类****************************************/

    static class ShowArguments {

        ShowArguments(int id, boolean hide, boolean addToStack) {
            this.id = id;
            this.hide = hide;
            this.addToStack = addToStack;
        }

        int id;
        boolean hide;
        boolean addToStack;
    }

    public static class FragmentOption {

    }

}
