/*
 * Each time a broadcast arrives, asks ConnectivityManager for all known networks and shows a short
 * toast giving each one's type and whether it is connected.
 */
package com.mimerel.propertysmart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] allNetworks = connectivityManager.getAllNetworks();
        StringBuilder sb = new StringBuilder();
        // Entries are joined with no separator, so two networks give "WIFI connect is trueMOBILE
        // connect is false"; with no networks the toast is empty.
        for (int i = 0; i < allNetworks.length; i++) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(allNetworks[i]);
            // getNetworkInfo can return null for a network that disappeared after getAllNetworks,
            // so such networks are skipped.
            if (networkInfo != null) {
                sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
            }
        }
        Toast.makeText(context,sb.toString(),Toast.LENGTH_SHORT).show();
    }
}
