/*
 * Prints base64 images as labels on a USB label printer through the posprinter service using TSC
 * commands. printLabelMultiple decodes each image and rotates it 180 degrees. It then prints at
 * once if an earlier connection left the static binder and isLabelUsbConnected set, or else calls
 * connectLabelPrinter to request USB permission. On a granted reply the receiver binds
 * PosprinterService if needed, then waits two seconds before connecting the USB port through the
 * binder and printing the pending images. If the binder is still null after the wait, it requests
 * permission again. binder and isLabelUsbConnected are static, so all instances share one
 * connection, and callbackContext is never used.
 */
package vn.zenderio.smartpos.print.bitmap;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.CountDownTimer;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.UiExecute;
import net.posprinter.service.PosprinterService;
import net.posprinter.utils.BitmapToByteData;
import net.posprinter.utils.DataForSendToPrinterTSC;
import net.posprinter.utils.PosPrinterDev;

import org.apache.cordova.CallbackContext;

public class UsbPrintLabel {
	private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";		//action to request permission
	/**
	 * Set only in onServiceConnected and never cleared, so after the first bind every instance
	 * reuses it.
	 */
	static IMyBinder binder;
	UsbDevice device;
	Context context;
	UsbManager usbManager;
	PosPrinterDev.PortType portType;
	static boolean isLabelUsbConnected=false;
	Bitmap[] images;
	public void printLabelMultiple(Context ctx, String[] base64Images, UsbDevice mDevice, CallbackContext callbackContext){
		// A null device returns without touching the callback or the pending images.
		if(mDevice == null) return;
		context = ctx;
		device = mDevice;
		usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		images=new Bitmap[base64Images.length];
		for(int i=0;i<base64Images.length;i++){
			images[i]= BmCommon.base64ToBitmap(base64Images[i]);
			images[i]=BmCommon.rotateBitmap(images[i],180);
		}
		if (isLabelUsbConnected && binder != null) {
			printLabelImage(images);
		}
		else {
			connectLabelPrinter(ctx, mDevice);
		}
	}

	public void connectLabelPrinter(Context ctx, UsbDevice mDevice) {
		// Only fills empty fields, so a retry from the timer keeps the first context and device.
		if(context==null) context = ctx;
		if(device==null) device = mDevice;
		usbManager = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);

		PendingIntent labelRequestPermission = PendingIntent.getBroadcast(ctx, 0, new Intent(ACTION_USB_PERMISSION).setPackage(ctx.getPackageName()), PendingIntent.FLAG_MUTABLE);

		IntentFilter filterLabelPermission = new IntentFilter(ACTION_USB_PERMISSION);		//set action to request for permission
		ctx.registerReceiver(labelReceiver, filterLabelPermission);		//set receiver to handle permission requested
		usbManager.requestPermission(mDevice, labelRequestPermission);
	}


	private final BroadcastReceiver labelReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (ACTION_USB_PERMISSION.equals(action)) {
				// Unregisters before handling, so each permission request is handled once; a retry
				// registers the receiver again.
				context.unregisterReceiver(this);
				synchronized (this) {
					UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
						if (usbDevice != null) {
							ServiceConnection labelServiceConnection = new ServiceConnection() {
								@Override
								public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
									binder = (IMyBinder) iBinder;
								}

								@Override
								public void onServiceDisconnected(ComponentName componentName) {

								}
							};

							// Binding is asynchronous, so binder may still be null right after
							// this call; the timer below gives it time.
							if (binder == null) context.bindService(new Intent(context.getApplicationContext(), PosprinterService.class), labelServiceConnection, Context.BIND_AUTO_CREATE);

							// A single two-second wait. onFinish then connects if the binder
							// arrived, or repeats the permission request, which loops until
							// binding succeeds.
							new CountDownTimer(2000, 2000) {
								@Override
								public void onTick(long l) {		//ignore
								}
								@Override
								public void onFinish() {	//timer
									if (binder != null) {
										// Uses the stored device field rather than usbDevice from
										// the intent.
										binder.connectUsbPort(context, device.getDeviceName(), new UiExecute() {
											@Override
											public void onsucess() {
												setPortType();
												isLabelUsbConnected = true;
												// Prints the images queued by printLabelMultiple;
												// printLabelImage clears the field afterwards.
												if(images!=null) printLabelImage(images);
											}

											@Override
											public void onfailed() {
												isLabelUsbConnected = false;
											}
										});
									}
									else {
										connectLabelPrinter(context,device);
									}
								}
							}.start();
						}
					}
				}
			}
		}
	};

	private void setPortType() {
		portType = PosPrinterDev.PortType.USB;
	}

	public void printLabelImage(final Bitmap[] bitmaps){
		if(binder==null) return;
		for(Bitmap bm:bitmaps){
			// One write per bitmap; the success and failure callbacks ignore the outcome.
			binder.writeDataByYouself(new UiExecute() {
				@Override
				public void onsucess() {

				}

				@Override
				public void onfailed() {

				}
			}, () -> {
				// Per label the commands set the label size and gap in millimetres, clear the
				// buffer, draw the dithered bitmap at offset 30,15, print one copy and back-feed
				// 20.
				DataForSendToPrinterTSC.setCharsetName("gbk");
				List<byte[]> data=new ArrayList<>();
				data.add(DataForSendToPrinterTSC.sizeBymm(51.0, 30.0));
				data.add(DataForSendToPrinterTSC.gapBymm(2.0, 2.0));
				data.add(DataForSendToPrinterTSC.cls());
				data.add(DataForSendToPrinterTSC.bitmap(30, 15,0, bm, BitmapToByteData.BmpType.Dithering));
				data.add(DataForSendToPrinterTSC.print(1));
				data.add(DataForSendToPrinterTSC.backFeed(20));
				return data;
			});
		}
		// Clearing the field does not affect queued writes, because each lambda holds its own bm
		// reference.
		images=null;
	}
}
