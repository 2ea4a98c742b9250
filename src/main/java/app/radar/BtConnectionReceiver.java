package app.radar;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A Bluetooth device connected: one of the devices chosen in the settings starts the tracking
 * (BtServiceStarter); any other device does nothing.
 */
public class BtConnectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device != null && AppSettings.loadBluetoothDevices().contains(new BtDeviceEntry(null, device.getAddress()))) {
            AppConfig.post(BtServiceStarter.instance);
        }
    }
}
