/*
 * Supplies a two-page pager of OfficialMessageFragment instances, each built with a type string,
 * plus a title for each page. getItem, getCount and getPageTitle must agree on positions 0 and 1,
 * so adding a page means changing all three together.
 */
package com.talnevel.dzgplus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.dzgplus.ui.message.OfficialMessageFragment;

public final class MessagePagerAdapter extends FragmentPagerAdapter {
    public MessagePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 builds type "1" under the first title and position 1 builds type "0" under
        // the second; the count of 2 keeps other positions from reaching the throw.
        switch (position) {
            case 0 -> {
                return OfficialMessageFragment.FACTORY.newInstance("1");
            }
            case 1 -> {
                return OfficialMessageFragment.FACTORY.newInstance("0");
            }
            default -> throw new RuntimeException("fragment position error!");
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0 -> {
                return "即时消息";
            }
            case 1 -> {
                return "官方公告";
            }
            default -> {
                return "";
            }
        }
    }
}
