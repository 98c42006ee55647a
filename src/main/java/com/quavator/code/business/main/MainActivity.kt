/*
 * Main page. The connect button takes the first server of VpsListRepository and runs connectVps in
 * the view model's scope, with failures shown in the status text. On completion, and only if the
 * service reports a connection, the start time is stored and two lifecycle-bound jobs begin:
 * finishAdReport, and waitFinishAd on that job. They share one ReportListener that opens the boost
 * report.
 */
package com.quavator.code.business.main

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.lanverio.ReportListener
import app.lanverio.connectVps
import app.lanverio.finishAdReport
import app.lanverio.waitFinishAd
import base.BaseBindingActivity
import binding.ActivityMainBinding
import com.quavator.code.R
import com.quavator.code.business.security_boost.BoostReportActivity
import com.quavator.code.business.setting.SettingActivity
import com.quavator.code.data.bean.DataBindingConfig
import common.VpsListRepository
import config.AppConfig
import vpn.VpnManager
import vpn.VpsConnectManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Empty; used for its viewModelScope, which outlives configuration changes, unlike the activity.
 */
class MainViewModel : ViewModel()

/** Connects the VPN to a server of the list, then leads to the boost report; and to the settings. */
class MainActivity : BaseBindingActivity<ActivityMainBinding>() {
    private lateinit var viewModel: MainViewModel

    override fun getDataBindingConfig() = DataBindingConfig(R.layout.activity_main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        binding.connectButton.setOnClickListener { connect() }
        binding.settingButton.setOnClickListener { startActivity(Intent(this, SettingActivity::class.java)) }
    }

    private fun connect() {
        val server = VpsListRepository.servers.firstOrNull()
            ?: return showError(IllegalStateException(getString(R.string.no_server)))
        binding.statusText.setText(R.string.connecting)
        viewModel.viewModelScope.launch {
            // Errors and completion return through bound references to showError and
            // onConnectComplete.
            connectVps(viewModel, AppConfig.mode, this@MainActivity, server, ::showError, ::onConnectComplete)
        }
    }

    private fun showError(e: Exception) {
        binding.statusText.text = e.message
    }

    /** Once connected, the finish ads' wait and the timeout race; the first report opens the boost report. */
    private fun onConnectComplete() {
        // A completion without a live connection is ignored, so the status keeps its last text.
        if (!VpsConnectManager.getService().connected) return
        // Wall-clock millis, not elapsed-realtime, mark the connection start.
        VpnManager.getInstance().startTime = System.currentTimeMillis()
        binding.statusText.setText(R.string.connected)
        val report = ReportListener { startActivity(Intent(this, BoostReportActivity::class.java)) }
        // Both jobs are added to this list, which finishAdReport also receives.
        val jobs = mutableListOf<Job>()
        val finishAdJob = lifecycleScope.launch { finishAdReport("Finish", "Report", report, jobs) }
        jobs += finishAdJob
        // waitFinishAd gets the finish-ad job itself; lifecycleScope cancels both when the page is
        // destroyed.
        jobs += lifecycleScope.launch { waitFinishAd(report, finishAdJob) }
    }
}
