/*
 * Shows onboarding as a ViewPager2 of timed splash images followed by onboarding images, both
 * supplied through OnboardingAdapter. On each resume with an edition present, initScreens loads
 * the lists from OnboardingRepository and passes them to the adapter. Every page selection sends a
 * statistic and calls updatePage, which switches the dots and buttons and, on splash pages, starts
 * a progress animation whose end calls nextPage. nextPage moves forward one page or finishes the
 * activity after the last one.
 */
package com.syrivel.features.onboarding.presentation

import android.os.Bundle
import android.view.animation.Animation
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.syrivel.android.R
import com.syrivel.android.databinding.OnboardingActivityBinding
import com.syrivel.common.edition.EditionValues
import com.syrivel.common.util.CoroutineHelper
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.features.onboarding.domain.OnboardingRepository
import com.syrivel.features.onboarding.presentation.utils.fadeOnboardingButtons
import com.syrivel.presentation.BaseActivity
import com.syrivel.presentation.extensions.setGone
import com.syrivel.presentation.extensions.setVisible
import com.syrivel.statistics.data.model.StatisticEvents
import com.syrivel.statistics.domain.repository.StatisticRepository
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnboardingActivity : BaseActivity() {

    private lateinit var binding: OnboardingActivityBinding
    private var previousIndex: Int = 0
    private val adapter = OnboardingAdapter(this)
    /**
     * Latches to true once a non-splash page is reached, so the splash progress animation is never
     * started again, even when paging back.
     */
    private var stopAnimation: Boolean = false
    /**
     * Pairs of splash file name and display time in milliseconds; index i matches pager position
     * i, because the adapter puts splash pages first.
     */
    private var splashScreenImages = LinkedList<Pair<String, Int>>()
    private var onboardingImages = listOf<String>()
    private val fadeInDuration = 800L
    private val fadeOutDuration = 300L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)

        binding = OnboardingActivityBinding.inflate(layoutInflater).apply {
            setContentView(root)

            onboardingButtonNext.text = LocalizableResourceUtils.getLocalizedString("onboarding_navigator_bar_button")
            onboardingButtonNext.setOnClickListener {
                // Next only advances before the last page; finishing is left to Get started, whose
                // nextPage call finishes the activity on the last page.
                if (onboardingActivityPager.currentItem < adapter.itemCount - 1) {
                    nextPage(this)
                }
            }
            onboardingButtonGetStarted.text = LocalizableResourceUtils.getLocalizedString("onboarding_get_started_button")
            onboardingButtonGetStarted.setOnClickListener {
                nextPage(this)
            }

            onboardingActivityPager.adapter = adapter
            onboardingActivityPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    previousIndex = position
                    sendStatistics(position)
                    updatePage(this@apply)
                }
            })

            // Empty tab configuration: the mediator only keeps one dot per pager page in sync with
            // the selection.
            TabLayoutMediator(onboardingDots, onboardingActivityPager) { _, _ -> }.attach()
        }
    }

    override fun finish() {
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
        super.finish()
    }

    override fun onResume() {
        super.onResume()
        // Screens load on every resume, and only when an edition is selected; otherwise the pager
        // stays empty.
        if (EditionValues.hasCurrentEdition()) {
            initScreens()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // back is forbidden
    }

    private fun initScreens() {
        CoroutineHelper.ui {
            // Splash screens are fetched on the UI context, while onboarding screens are fetched
            // on the IO dispatcher below.
            OnboardingRepository.getSplashscreens().let { splashScreens ->
                splashScreenImages = LinkedList(splashScreens.map { Pair(it.fileName, it.displayTime) })
            }

            onboardingImages = withContext(Dispatchers.IO) {
                return@withContext OnboardingRepository.getOnboardingScreens()
            }
            adapter.apply {
                splashScreenImages = this@OnboardingActivity.splashScreenImages
                onboardingImages = this@OnboardingActivity.onboardingImages
                notifyDataSetChanged()
            }

            // With no splash or onboarding screens there is nothing to show, so the activity
            // closes.
            if (adapter.itemCount < 1) {
                finish()
            }

            // One VIEW_SPLASH_SCREEN event per splash, sent when the list loads rather than when
            // each page is shown.
            for (i in 0 until splashScreenImages.size) {
                StatisticRepository.send(
                        StatisticEvents.VIEW_SPLASH_SCREEN,
                        StatisticEvents.VIEW_SPLASH_SCREEN.type,
                        splashScreenImages[i].first
                )
            }
        }
    }

    fun sendStatistics(position: Int) {
        // Only onboarding pages are counted, numbered from zero: with 2 splash screens, position 3
        // sends onBoardingPage1, while positions 0 and 1 send nothing.
        if (position >= 0 && position > (splashScreenImages.size - 1)) {
            StatisticRepository.send(StatisticEvents.OPEN_INTERNAL_PAGE, "Application",
                "onBoardingPage${position - splashScreenImages.size}")
        }
    }

    private fun getDisplayTime(index: Int): Int {
        return if (index >= 0 && index < splashScreenImages.size) {
            splashScreenImages[index].second
        } else {
            0
        }
    }

    fun nextPage(binding: OnboardingActivityBinding) {
        // Past the last page the activity finishes, so this is also how onboarding ends, from Get
        // started or from the last splash timer when no onboarding pages follow.
        if (binding.onboardingActivityPager.currentItem + 1 < adapter.itemCount) {
            binding.onboardingActivityPager.setCurrentItem(binding.onboardingActivityPager.currentItem + 1, true)
        }
        else
        {
            finish()
        }
    }

    private fun updatePage(binding: OnboardingActivityBinding) {
        val current = binding.onboardingActivityPager.currentItem
        // If it is last page of the activity currentIndex == itemCount - 1
        if (current == adapter.itemCount - 1) {
            // On the last page the dots hide, Get started replaces Next, and the onboarding is
            // recorded as displayed.
            binding.onboardingDots.setGone()
            fadeOnboardingButtons(binding.onboardingButtonNext, binding.onboardingButtonGetStarted, fadeInDuration, fadeOutDuration)
            EditionPreferences.onBoardingDisplayed = true
        } else if (previousIndex == adapter.itemCount - 1) {
            // Previous index was the last page
            // Update buttons' visibility
            with(binding.onboardingDots) {
                alpha = 0f
                setVisible()
                animate().alpha(1f).setDuration(200).start()
            }
            // Same helper as on the last page, with the two buttons passed in the opposite order.
            fadeOnboardingButtons(binding.onboardingButtonGetStarted, binding.onboardingButtonNext, fadeInDuration, fadeOutDuration)
        } else {
            binding.onboardingDots.setVisible()
            binding.onboardingButtonGetStarted.setGone()
            binding.onboardingButtonNext.setVisible()
        }

        // Update animation to next page or finish onboarding if needed
        if (!stopAnimation) {
            // First non-splash page: the progress bar is replaced by the navigator for good.
            if (current >= splashScreenImages.size) {
                stopAnimation = true
                binding.onboardingProgress.setGone()
                binding.onboardingActivityNavigator.setVisible()
            } else {
                val displayTime = getDisplayTime(current)
                // A display time of 0, including any index outside the splash list, starts no
                // animation, so that page does not advance by itself.
                if (displayTime != 0) {
                    binding.onboardingProgress.apply {
                        val animation = ResizeViewWidthAnimation(binding.onboardingProgress,
                                                                 binding.onboardingActivityPager.width)
                        animation.duration = displayTime.toLong()

                        animation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {}

                            override fun onAnimationEnd(animation: Animation?) {
                                // When the timer ends the pager moves on, which selects the next
                                // page and runs updatePage again; on the final page it finishes
                                // the activity instead.
                                nextPage(binding)
                            }

                            override fun onAnimationRepeat(animation: Animation?) {}
                        })
                        startAnimation(animation)
                    }
                }
            }
        }
    }
}
