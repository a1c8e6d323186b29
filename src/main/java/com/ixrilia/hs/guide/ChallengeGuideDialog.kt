/*
 * Full-screen dialog that shows a topic name and a participate button; the button opens video
 * recording for that topic and closes the dialog once recording permissions are in place. The
 * topic name is passed through the fragment arguments under "topic_name" and read back in
 * onViewCreated. On Android M and later the button goes through PermissionUtils with request code
 * 1. If it returns true, sharing starts at once; otherwise the answer arrives in
 * onRequestPermissionsResult, which continues only when the first three results are granted and
 * otherwise shows a dialog naming the denied permissions. A tap on the root view dismisses the
 * dialog.
 */
package com.ixrilia.hs.guide

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.ixrilia.hs.R
import com.ixrilia.hs.base.BaseDialogFragment
import com.ixrilia.hs.util.DensityUtil
import com.ixrilia.hs.util.IntentLauncher
import com.ixrilia.hs.util.PermissionUtils
import com.ixrilia.hs.util.createRippleRadiusDrawableFromResource
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ChallengeGuideDialog : BaseDialogFragment(), View.OnClickListener {
    companion object {

        @JvmStatic
        fun newInstance(topicName: String): ChallengeGuideDialog {
            val args = Bundle()
            args.putString("topic_name", topicName)
            val fragment = ChallengeGuideDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDismissed() {

    }

    /**
     * Null until onViewCreated reads the argument, and it stays null when the arguments hold no
     * "topic_name".
     */
    private var topicName: String? = null

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Only the root view uses this listener; the participate button has its own listener, so
        // any other id does nothing here.
        when (v?.id) {
            R.id.root_view -> {
                dismiss()
            }
            else -> {
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialog_transparent_70_style)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialog = dialog
        if (dialog != null) {
            // The window is stretched to cover the whole screen, with no padding on the decor
            // view.
            dialog.window?.decorView?.setPadding(0, 0, 0, 0)
            dialog.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            dialog.setCanceledOnTouchOutside(true)
        }


        return inflater.inflate(R.layout.activity_challenge_guide, container, false)
    }

    private fun shareTopic() {
        // The topic name and 7 are passed to IntentLauncher unchanged, and the dialog closes right
        // after the launch.
        IntentLauncher.openRecordVideo(context,
            topicName, 7)
        dismiss()
    }

    /**
     * Created on each button press on Android M and later; it is still null here if no request was
     * started from this dialog.
     */
    private var permissionUtil: PermissionUtils? = null


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 matches the code used in the button listener. Other codes are ignored, and so is
        // an empty result array, which a cancelled request can produce.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty()) {
                // All of the first three results must be granted before sharing goes ahead; any
                // denial goes to the permission dialog below.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    shareTopic()

                } else  {
                    //显示明确拒绝授权的提示

                    permissionUtil?.showPermissionDialogForFragment(
                        this,
                        permissionUtil?.getDeniedPermissionNames(
                            context, Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    )
                }
            }
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        if (args != null) {
            topicName = args.getString("topic_name")
        }

        val tvToParticipateIn = view.findViewById<TextView>(R.id.tv_to_participate_in)!!
        val tvTopicName = view.findViewById<TextView>(R.id.tv_topic_name)!!
        // The topic is shown after a leading "# ", and a missing argument makes the text read "#
        // null".
        tvTopicName.text = "# $topicName"
        val dm = resources.displayMetrics
        // The button is one third of the screen width, and its height is 0.3 of that width. On a
        // screen 1080 pixels wide, 356.4 gives a width of 356 and a height of 106.
        val maxWidth = dm.widthPixels * 0.33f
        val layoutParams = tvToParticipateIn.layoutParams
        layoutParams.width = maxWidth.toInt()
        layoutParams.height = (0.3f * maxWidth).toInt()
        view.findViewById<View>(R.id.root_view)!!.setOnClickListener(this)
        // Ripple background with a 6 dp corner radius, built from two color resources.
        tvToParticipateIn.background = createRippleRadiusDrawableFromResource(
            context!!,
            R.color.color_AEAEAE, R.color.color_5F57ED, DensityUtil.dpToPx(6f)
        )
        tvToParticipateIn.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {

                // Below Android M, permissions are granted at install time, so the recorder opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionUtil = PermissionUtils()
                    // A true result starts sharing now; on false, sharing can continue only from
                    // onRequestPermissionsResult under code 1.
                    if (permissionUtil!!.checkAndRequestPermissionsForFragment(this@ChallengeGuideDialog, 1)) {
                        shareTopic()
                    }

                }else{
                    shareTopic()
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })
    }


}
