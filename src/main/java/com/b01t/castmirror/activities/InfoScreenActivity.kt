/*
 * Runs a three-page introduction pager with Back, Skip and Next/Finish buttons that move between
 * pages or close the screen. onCreate calls init, which wires the click listeners and then builds
 * the page list and pager. After that, onPageSelected and onClick drive all later state. Leaving
 * through Skip, Finish or the system back press goes through onBackPressed, which records in
 * AppPref that the introduction has been shown.
 */
package com.b01t.castmirror.activities

import app.gallery.InfoPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.b01t.castmirror.R
import app.databinding.InfoScreenBinding
import com.b01t.castmirror.datalayers.model.InfoModel
import com.common.module.storage.AppPref
import interfaces.ActivityView

class InfoScreenActivity : BaseActivity<InfoScreenBinding>(BindingInflater), OnClickListener {

    /**
     * Each entry pairs a title string, an asset name and a description. List order sets page
     * indexes 0 to 2, which goToNextPage and onPageSelected rely on by number.
     */
    private fun buildInfoList() {
        val infoList: ArrayList<InfoModel> = ArrayList<InfoModel>()
        infoList.add(
            InfoModel(
                getString(R.string.info_1_title),
                "info1.json",
                getString(R.string.info_1_description)
            )
        )
        infoList.add(
            InfoModel(
                getString(R.string.screenMirrorInfo),
                "info2.json",
                getString(R.string.info_2_description)
            )
        )
        infoList.add(
            InfoModel(
                getString(R.string.screenCast),
                "info3.json",
                getString(R.string.info_3_description)
            )
        )
        setUpPager(infoList)
    }

    /**
     * Offsets from the current page without clamping; for example, on page 1 with by = -1 this
     * returns 0.
     */
    private fun getRelativePage(by: Int): Int {
        return binding.vpInfo.getCurrentItem() + by
    }

    private fun goToNextPage() {
        // Index 2 is the third and last page, so Next there acts as Finish and closes the screen
        // instead of advancing.
        if (binding.vpInfo.getCurrentItem() == 2) {
            onBackPressed()
        } else {
            binding.vpInfo.setCurrentItem(getRelativePage(1), true)
        }
    }

    private fun setUpClickListeners() {
        binding.tvBack.setOnClickListener(this)
        binding.tvSkip.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
    }

    /**
     * Back is made invisible on page 0 in onPageSelected, so this is normally reached only from
     * pages 1 and 2.
     */
    private fun goToPreviousPage() {
        binding.vpInfo.setCurrentItem(getRelativePage(-1), true)
    }

    private fun setUpPager(infoList: ArrayList<InfoModel>) {
        binding.vpInfo.setAdapter(InfoPagerAdapter(infoList, this))
        val recyclerView =
            binding.vpInfo.getChildAt(0) as RecyclerView
        binding.indicatorViewPager.setViewPager(binding.vpInfo)
        // Whenever a page is selected, Back is hidden on the first page, Skip is hidden on the
        // last, and Next is relabelled Finish on the last. Positions outside 0 to 2 change
        // nothing.
        binding.vpInfo.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        binding.tvBack.setVisibility(View.INVISIBLE)
                        binding.tvSkip.setVisibility(View.VISIBLE)
                        binding.tvNext.setText(getString(R.string.next))
                    }
                    1 -> {
                        binding.tvBack.setVisibility(View.VISIBLE)
                        binding.tvSkip.setVisibility(View.VISIBLE)
                        binding.tvNext.setText(getString(R.string.next))
                    }
                    2 -> {
                        binding.tvBack.setVisibility(View.VISIBLE)
                        binding.tvSkip.setVisibility(View.INVISIBLE)
                        binding.tvNext.setText(getString(R.string.finish))
                    }
                }
            }
        })
    }

    private fun init() {
        setUpClickListeners()
        buildInfoList()
    }

    override fun getActivityView(): ActivityView? {
        return null
    }

    /**
     * Every exit path (Skip, Finish and the system back press) passes through here, so the flag is
     * written however the screen is left.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        AppPref.getInstance().setValue("IS_FIRST_TIME_SHOW_INFO_SCREEN", true)
    }

    /**
     * Matches the clicked view by equality against the binding's three buttons; any other view is
     * ignored.
     */
    override fun onClick(view: View?) {
        if (view == binding.tvBack) {
            goToPreviousPage()
        } else if (view == binding.tvSkip) {
            onBackPressed()
        } else if (view == binding.tvNext) {
            goToNextPage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Supplies the base class with the inflation of this screen's binding.
     */
    private object BindingInflater : Function1<LayoutInflater, InfoScreenBinding> {
        override fun invoke(inflater: LayoutInflater): InfoScreenBinding {
            return InfoScreenBinding.inflate(inflater)
        }
    }

}
