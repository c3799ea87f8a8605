/*
 * Hosts a screen with a bottom bar that swaps three fragments into one holder, and turns the view
 * model's serverResponse codes into short snackbar messages. The PJLinkViewModel is created in
 * onCreate before the navigation and observer are set up. onDestroy also relies on that instance
 * to stop search and server. The activity also loads a banner ad and asks for a second back press
 * before closing.
 */
package com.project.pjlinkcontroller

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.material.snackbar.Snackbar
import com.project.pjlinkcontroller.databinding.LayoutManBinding
import com.project.pjlinkcontroller.fragments.ControlFragment
import com.project.pjlinkcontroller.fragments.SearchFragment
import com.project.pjlinkcontroller.fragments.StatusFragment
import com.project.pjlinkcontroller.viewmodel.PJLinkViewModel
import com.project.pjlinkcontroller.viewmodel.PJLinkViewModelFactory

class MainActivity : AppCompatActivity() {

    private lateinit var binding: LayoutManBinding
    /**
     * True for five seconds after a first back press; onBackPressed finishes the activity only
     * while it is true.
     */
    private var isFinish = false
    private lateinit var pjLinkViewModel: PJLinkViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutManBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The activity owns this view model, so the same instance is returned after rotation,
        // which the isChangingConfigurations check in onDestroy depends on.
        pjLinkViewModel = ViewModelProvider(this, PJLinkViewModelFactory())[PJLinkViewModel::class.java]
        initBottomNavigation()
        // The observer follows this activity's lifecycle. A null or unlisted code shows nothing;
        // for example "ERRA" shows the authentication_fail text and "OK" shows completed.
        pjLinkViewModel.serverResponse.observe(this) { response ->
            Log.d("myDebug", "getResponse")
            if (response != null) {
                when (response) {
                    "TIME_OUT" -> {
                        showMessage(getString(R.string.connect_time_out))
                    }
                    "PORT_ERROR" -> {
                        showMessage(getString(R.string.port_error))
                    }
                    "ERRIP" -> {
                        showMessage(getString(R.string.projector_ip_not_set))
                    }
                    "NOPROJECTOR" -> {
                        showMessage(getString(R.string.no_projector_found))
                    }
                    "ERRA" -> {
                        showMessage(getString(R.string.authentication_fail))
                    }
                    "OK" -> {
                        showMessage(getString(R.string.completed))
                    }
                }
            }
        }


        // The logo takes the place of the hidden title in the action bar.
        supportActionBar?.setLogo(getDrawable(R.drawable.ic_pjlink))
        supportActionBar?.setDisplayUseLogoEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The completion callback is empty and the ad request is sent right away without waiting
        // for it.
        MobileAds.initialize(this@MainActivity) {}
        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)

    }

    private fun initAdapter() {
    }

    /**
     * The snackbar is anchored to the bottom bar so it shows above it instead of covering it.
     */
    private fun showMessage(message:String){
        val snackbar = Snackbar.make(
            binding.fragmentHolder,
            message, Snackbar.LENGTH_SHORT
        )
        snackbar.anchorView = binding.bottomNavigation
        snackbar.show()
    }


    /**
     * Each fragment is built once per call and reused on every tab switch. Setting selectedItemId
     * at the end runs the listener, so the control fragment shows at start.
     */
    private fun initBottomNavigation() {
        val controlFragment = ControlFragment()
        val searchFragment = SearchFragment()
        val statusFragment = StatusFragment()
        binding.bottomNavigation.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.control -> {
                    setupFragment(controlFragment)
                }
                R.id.search -> {
                    setupFragment(searchFragment)
                }
                R.id.status -> {
                    setupFragment(statusFragment)
                }
            }
            // Returning true lets the bar mark the tapped item as selected.
            return@setOnNavigationItemSelectedListener true
        }
        binding.bottomNavigation.selectedItemId = R.id.control
    }

    /**
     * Replace removes whatever the holder shows. The transaction is not added to the back stack,
     * so back presses never step between tabs.
     */
    private fun setupFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_holder, fragment)
        transaction.commit()

    }

    /**
     * super is not called, so the default back handling never runs and only finish() closes the
     * screen.
     */
    override fun onBackPressed() {
        if (!isFinish) {
            isFinish = true
            // Second back press within 5 seconds closes the app
            Handler(Looper.getMainLooper()).postDelayed({ isFinish = false }, 5000)
            Toast.makeText(this@MainActivity, getString(R.string.press_finish), Toast.LENGTH_SHORT).show()

        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Search and server are stopped when the activity goes for good; on rotation the view model
        // survives and keeps them running.
        if (!isChangingConfigurations) {
            pjLinkViewModel.stopSearch()
            pjLinkViewModel.stopServer()
        }
    }
}
