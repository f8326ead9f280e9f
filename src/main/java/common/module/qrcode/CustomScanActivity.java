package common.module.qrcode;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The camera screen that IntentIntegrator opens to scan a code; its result goes back to the
 * screen that started the scan.
 */
public class CustomScanActivity extends CaptureActivity {
}
