/*
 * Hosts AddSmsPushFragment, set up by a timed flag and an optional member. There are two
 * launchers: startForResult for callers that want a reply and start for those that do not. Both
 * write the same two extras, which initViews reads back before initListeners builds the fragment.
 */
package com.zenroza.centurion.activity.sms;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.fragment.sms.AddSmsPushFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class AddSmsPushActivity extends BaseActivity {

    /**
     * Read with a default of false, so a launch without the "isTimed" extra behaves as untimed.
     */
    private boolean isTimed;
    private MemberData memberData;

    /**
     * Parameter b becomes the "isTimed" extra. The reply goes to from's onActivityResult with
     * requestCode, and context only builds the Intent.
     */
    public static void startForResult(final Fragment from, Context context, int requestCode, boolean b, MemberData memberData) {
        Intent intent = new Intent(context, AddSmsPushActivity.class);
        intent.putExtra("isTimed", b);
        intent.putExtra("memberData", memberData);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initViews() {
        super.initViews();
        isTimed = getIntent().getBooleanExtra("isTimed", false);
        // Null when the "memberData" extra is missing or was put as null.
        memberData = (MemberData) getIntent().getSerializableExtra("memberData");
    }

    /**
     * Writes the same keys as startForResult, so initViews handles both entry points alike.
     */
    public static void start(Context context, boolean isTimed, MemberData memberData) {
        Intent intent = new Intent(context, AddSmsPushActivity.class);
        intent.putExtra("isTimed", isTimed);
        intent.putExtra("memberData", memberData);
        context.startActivity(intent);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Both values come from initViews, so if initViews had not run the fragment would get
        // false and null.
        FragmentHelper.showFragment(getSupportFragmentManager(), AddSmsPushFragment.newInstance(isTimed, memberData), R.id.fl_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.swipe_back_simple;
    }

}
