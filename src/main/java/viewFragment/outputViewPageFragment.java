/*
 * Hosts the output pages (group, crossover, mixer and single channel) in a pager and switches between them with
 * four tab buttons or by swiping. Both routes set mCurrentPosition, call setPosition and mark the
 * active tab. setPosition shows or hides the encryption notice based on Common.Encrypt and asks
 * every child page to redraw, so shared state changed on one page shows up on the others. Tapping
 * the encryption button or the notice sends the same broadcast through the application context.
 */
package viewFragment;

import adapter.fragmentAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvotra.hy.R;

import comon.Common;

import java.util.ArrayList;
import java.util.List;

import util.noScrollViewPager;

import Valritix.GeneralUtils;

public class outputViewPageFragment extends Fragment {


    private noScrollViewPager viewPager;

    private Button btn_view_page_output;
    private Button btn_encrypt;
    private LinearLayout ly_encrypt;


    private Button btn_view_page_crossover;
    private Button btn_view_page_mixer;
    private Button btn_view_page_freq;
    // 管理fragment  适配器
    private FragmentPagerAdapter mAdapter;

    //用于对Fragment进行管理
    private List<Fragment> list;

    /**
     * The page index follows the order of list: 0 is group, 1 is crossover, 2 is mixer
     * and 3 is the single-channel page.
     */
    private int mCurrentPosition = 0;

    /**
     * The child pages are kept as fields so that setPosition can tell each one to redraw directly.
     */
    private outputMixerFragment ouputMixerFragment = null;
    private outputGroupFragment outputGroupFragment = null;
    private outputCrossoverFragment outputCrossoverFragment = null;
    private ouputFreqFragment ouputFreqFragment = null;


    private Context mcontext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mcontext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.clb_fragment_output_viewpage, container, false);
        initView(view);
        initClick();
        // Runs once at creation so the encryption notice matches Common.Encrypt before the first
        // page is shown.
        FlashPageUI();
        return view;
    }

    private void initView(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        btn_view_page_output = view.findViewById(R.id.btn_view_page_output);
        btn_view_page_mixer = view.findViewById(R.id.btn_view_page_mixer);
        btn_view_page_crossover = view.findViewById(R.id.btn_view_page_crossover);
        btn_view_page_freq = view.findViewById(R.id.btn_view_page_freq);
        btn_encrypt = view.findViewById(R.id.id_btn_encrypt);
        ly_encrypt = view.findViewById(R.id.id_ly_encrypt);


        ouputMixerFragment = new outputMixerFragment();
        outputGroupFragment = new outputGroupFragment();
        outputCrossoverFragment = new outputCrossoverFragment();
        ouputFreqFragment = new ouputFreqFragment();
        list = new ArrayList<Fragment>();
        // The order in which pages are added sets their indices, which onPageSelected and the
        // show*Tab methods depend on.
        list.add(outputGroupFragment);
        list.add(outputCrossoverFragment);
        list.add(ouputMixerFragment);
        list.add(ouputFreqFragment);

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mAdapter = new fragmentAdapter(getChildFragmentManager(), list);

        viewPager.setAdapter(mAdapter);
        // 设置默认打开第几张页面
        viewPager.setCurrentItem(0);

        initClick();
    }

    /**
     * 按钮响应
     */
    private void initClick() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This is the swipe path. It does the same refresh and tab highlighting as the
                // matching show*Tab method.
                mCurrentPosition = position;
                setPosition();
                btn_view_page_freq.setBackgroundResource(position == 3 ? R.drawable.output_viewpage_line_press : R.drawable.output_viewpage_line_normal);
                if (mCurrentPosition == 0) {
                    btn_view_page_output.setBackgroundResource(R.drawable.output_viewpage_line_press);
                    btn_view_page_crossover.setBackgroundResource(R.drawable.output_viewpage_line_normal);
                    btn_view_page_mixer.setBackgroundResource(R.drawable.output_viewpage_line_normal);
                } else if (mCurrentPosition == 1) {
                    btn_view_page_output.setBackgroundResource(R.drawable.output_viewpage_line_normal);
                    btn_view_page_crossover.setBackgroundResource(R.drawable.output_viewpage_line_press);
                    btn_view_page_mixer.setBackgroundResource(R.drawable.output_viewpage_line_normal);
                } else if (mCurrentPosition == 2) {
                    btn_view_page_output.setBackgroundResource(R.drawable.output_viewpage_line_normal);
                    btn_view_page_crossover.setBackgroundResource(R.drawable.output_viewpage_line_normal);
                    btn_view_page_mixer.setBackgroundResource(R.drawable.output_viewpage_line_press);
                } else if (mCurrentPosition == 3) {
                    btn_view_page_output.setBackgroundResource(R.drawable.output_viewpage_line_normal);
                    btn_view_page_crossover.setBackgroundResource(R.drawable.output_viewpage_line_normal);
                    btn_view_page_mixer.setBackgroundResource(R.drawable.output_viewpage_line_normal);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //广播
        btn_encrypt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEncryptBroadcast(v);
            }
        });
        //广播
        ly_encrypt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLyEncryptBroadcast(v);
            }
        });

        btn_view_page_output.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOutputTab(v);
            }
        });
        btn_view_page_crossover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCrossoverTab(v);
            }
        });

        btn_view_page_mixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMixerTab(v);
            }
        });
        btn_view_page_freq.setOnClickListener(v -> viewPager.setCurrentItem(3));

    }

    /**
     * 发送广播
     *
     * @param v
     */

    private void sendEncryptBroadcast(View v) {
        // The encryption button and the notice both send this same intent; the arguments go
        // unchanged to GeneralUtils.createBroadcastIntent.
        Intent encryptIntent = GeneralUtils.createBroadcastIntent(7, "freshen_BroadcastReceiver", "notify");
        mcontext.sendBroadcast(encryptIntent);
    }

    /**
     * 发送广播
     *
     * @param v
     */

    private void sendLyEncryptBroadcast(View v) {
        Intent lyencryptIntent = GeneralUtils.createBroadcastIntent(7, "freshen_BroadcastReceiver", "notify");
        mcontext.sendBroadcast(lyencryptIntent);
    }

    /**
     * OutPut频道
     */

    private void showOutputTab(View v) {
        // setPosition runs before the page switch. If the page actually changes, setCurrentItem
        // also triggers onPageSelected, which refreshes and highlights again.
        mCurrentPosition = 0;
        setPosition();
        viewPager.setCurrentItem(0);
        btn_view_page_output.setBackgroundResource(R.drawable.output_viewpage_line_press);
        btn_view_page_mixer.setBackgroundResource(R.drawable.output_viewpage_line_normal);
        btn_view_page_crossover.setBackgroundResource(R.drawable.output_viewpage_line_normal);
    }

    /**
     * crossover频道
     */

    private void showCrossoverTab(View v) {
        mCurrentPosition = 1;
        setPosition();
        viewPager.setCurrentItem(1);
        btn_view_page_output.setBackgroundResource(R.drawable.output_viewpage_line_normal);
        btn_view_page_crossover.setBackgroundResource(R.drawable.output_viewpage_line_press);
        btn_view_page_mixer.setBackgroundResource(R.drawable.output_viewpage_line_normal);
    }

    /**
     * Mixer频道
     */
    private void showMixerTab(View v) {
        mCurrentPosition = 2;
        setPosition();
        viewPager.setCurrentItem(2);
        btn_view_page_output.setBackgroundResource(R.drawable.output_viewpage_line_normal);
        btn_view_page_crossover.setBackgroundResource(R.drawable.output_viewpage_line_normal);
        btn_view_page_mixer.setBackgroundResource(R.drawable.output_viewpage_line_press);
    }

    /**
     * 更新加密提示以及各子页面UI
     */
    private void setPosition() {
        // A null button means onCreateView has not bound the views yet, so nothing is touched.
        if (null != btn_view_page_output) {
            if (Common.Encrypt) {
                ly_encrypt.setVisibility(View.VISIBLE);
            } else {
                ly_encrypt.setVisibility(View.GONE);
            }
            if (null != ouputMixerFragment) {
                // A child page's FlashPageUI can run before that page's own view exists;
                // outputMixerFragment checks for this and returns early.
                ouputMixerFragment.FlashPageUI();
            }
            if (null != outputGroupFragment) {
                outputGroupFragment.FlashPageUI();
            }
            if (null != outputCrossoverFragment) {
                outputCrossoverFragment.FlashPageUI();
            }
            if (null != ouputFreqFragment)
                ouputFreqFragment.FlashPageUI();
        }
    }

    /**
     * 界面刷新
     */
    public void FlashPageUI() {
        // This is the public entry for the host's refresh; it does the same work as a tab change,
        // without switching pages.
        setPosition();
    }

}
