/*
 * Wraps the Baidu LocationClient to get a single location fix. start creates the client once,
 * registers this object as its listener, applies buildOption and starts it. The first non-null
 * location is either forwarded to the listener given to the constructor or, when there is none,
 * stored for getLastLocation and printed as debug text. After either path the client is stopped,
 * and a later start reuses the same client.
 */
package com.alvivia.acloud.os.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper implements BDLocationListener {
    /**
     * Holds the last BDLocation despite its name, and is set only when no listener was supplied.
     */
    private BDLocation locationClient;
    private LocationClient client = null;
    private BDLocationListener listener;

    public LocationHelper() {
    }
    
    public LocationHelper(BDLocationListener locationListener) {
        listener = locationListener;
    }

    private void applyOption() {
        // Needs client to be non-null; only start calls this, right after creating the client.
        client.setLocOption(buildOption());
    }

    public void stop() {
        if (client != null) {
            client.stop();
        }
    }

    /**
     * The Context is used only on the first call, when the client is created.
     */
    public void start(Context context) {
        if (client == null) {
            client = new LocationClient(context);
            client.registerLocationListener(this);
            applyOption();
        }
        client.start();
    }

    public BDLocation getLastLocation() {
        return locationClient;
    }

    /**
     * 构建定位参数
     * 
     * @return 定位参数
     */
    public LocationClientOption buildOption() {
        // Requests high-accuracy mode with GPS on, bd09ll coordinates, a 1200 ms request interval,
        // and address, description and POI results.
        LocationClientOption result = new LocationClientOption();
        result.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        result.setCoorType("bd09ll");
        result.setScanSpan(1200);// 设置发起定位请求的间隔时间，单位ms
        result.setIsNeedAddress(true);// 设置是否需要地址信息
        result.setOpenGps(true);// 打开Gps用于精细定位
        result.setLocationNotify(true);// 设置卫星定位有效时是否输出卫星定位结果
        result.setIsNeedLocationDescribe(true);// 设置是否需要位置语义化结果
        result.setIsNeedLocationPoiList(true);// 设置是否需要POI结果，可以在BDLocation.getPoiList 获取出来
        result.setIgnoreKillProcess(false);// 设置是否在stop的时候杀死定位进程
        result.SetIgnoreCacheException(false);
        result.setEnableSimulateGps(false);// 设置是否需要过滤gps仿真结果
        result.setIsNeedLocationPoiList(true);
        return result;
    }

    @Override
    public void onReceiveLocation(final BDLocation location) {// debug
        // A null location is ignored and the client keeps running until a real fix arrives.
        if (location == null) {
            return;
        }

        if(listener == null){
            this.locationClient = location;
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\ngps_addr:").append(location.getStreet());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
            }
    
            // client is non-null here, because only a client created in start delivers callbacks.
            sb.append("\nsdk version : ").append(client.getVersion());
            sb.append("\nisCellChangeFlag : ").append(location.isCellChangeFlag());
            System.out.println(sb);
        }else{
            listener.onReceiveLocation(location);
        }
        
        
        // Stopping after each delivered fix means the 1200 ms interval yields one result per start
        // call.
        this.stop();
    }
}
