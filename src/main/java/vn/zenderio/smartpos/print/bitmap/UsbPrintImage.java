/*
 * Prints base64 images on a USB ESC/POS printer once Android grants USB permission. printImageUsb,
 * printImageMultiple and openCashDrawer store the context, device, flags and prepared bitmaps in
 * instance fields. They then call setReceiver, which registers usbReceiver and requests
 * permission, so printing waits for the permission broadcast. The receiver sends a granted request
 * to openDrawerOnReceive when onlyOpenDrawer is set, or else to printOnReceive. printOnReceive
 * turns the stored bitmaps into formatted text of image strips and prints each text with a cut.
 * Because the job lives in shared fields, a call made before the previous broadcast arrives
 * changes what that broadcast prints.
 */
package vn.zenderio.smartpos.print.bitmap;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.zenderio.escposprinterv3.EscPosCharsetEncoding;
import com.zenderio.escposprinterv3.EscPosPrinter;
import com.zenderio.escposprinterv3.async.AsyncEscPosPrinter;
import com.zenderio.escposprinterv3.connection.DeviceConnection;
import com.zenderio.escposprinterv3.connection.usb.UsbConnection;
import com.zenderio.escposprinterv3.textparser.PrinterTextParserImg;

public class UsbPrintImage {
	/**
	 * The same string builds the PendingIntent and the IntentFilter, so they must match for the
	 * receiver to see the reply.
	 */
	private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
	UsbDevice device;
	Bitmap image;
	Bitmap[] images;
	UsbManager usbManager;
	UsbConnection connection;
	/**
	 * maxHeight is the row count of each image strip sent to the printer.
	 */
	int maxHeight=200,//chiều cao max
			bufferHeight=150;		//khong rong bit map sau khi scale
	Context context;
	boolean isOpenDrawer,onlyOpenDrawer;
	public void printImageUsb(Context ctx, String base64Image, UsbManager mUsbManager, UsbDevice mDevice, boolean isOpenDrawer){
		// When mDevice is null the fields keep values from an earlier call, and setReceiver uses
		// those.
		if(mDevice!=null){
			context=ctx;
			usbManager=mUsbManager;
			device=mDevice;
			connection=new UsbConnection(mUsbManager, mDevice);
			this.isOpenDrawer=isOpenDrawer;
		}

		image=BmCommon.base64ToBitmap(base64Image);
		// USB prints always scale by 0.95, whatever the brand.
		image=BmCommon.scaleBitmap(image,0.95f);
		image=BmCommon.increaseHeight(image,bufferHeight);

		setReceiver();
	}

	public void printImageMultiple(Context ctx, String[] base64Images, UsbManager mUsbManager, UsbDevice mDevice){
		if(mDevice!=null){
			context=ctx;
			usbManager=mUsbManager;
			device=mDevice;
			connection=new UsbConnection(mUsbManager, mDevice);
		}
		images=new Bitmap[base64Images.length];
		for(int i=0;i<base64Images.length;i++){
			images[i]=BmCommon.base64ToBitmap(base64Images[i]);
			images[i]=BmCommon.scaleBitmap(images[i],0.95f);
			images[i]=BmCommon.increaseHeight(images[i],bufferHeight);
		}
		setReceiver();
	}

	public void setReceiver(){
		UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		// The intent names this package so the broadcast comes back to this app. FLAG_MUTABLE lets
		// the system add the device and permission-granted extras that onReceive reads.
		PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()),
				PendingIntent.FLAG_MUTABLE);
		IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
		// The receiver is registered before the permission request so the reply cannot arrive
		// unheard.
		context.registerReceiver(usbReceiver, filter);
		usbManager.requestPermission(device, mPermissionIntent);
	}

	private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (ACTION_USB_PERMISSION.equals(action)) {
				// Unregistering first means each registration handles exactly one reply; a new job
				// must call setReceiver again.
				context.unregisterReceiver(this);
				synchronized (this) {
					UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
					// The device comes from the broadcast, not from the stored field.
					UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

					// If permission is denied nothing is printed and the pending fields stay as
					// they are.
					if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
						if (usbManager != null && device != null) {
							if(onlyOpenDrawer) openDrawerOnReceive(usbManager,device);
							else printOnReceive(usbManager,device);
						}
					}
				}
			}
		}
	};

	public void printOnReceive(UsbManager mUsbManager, UsbDevice mDevice){
		if (mDevice != null) {
			UsbConnection usbConnection = new UsbConnection(mUsbManager, mDevice);
			try{
				UsbConnection usbConnect = usbConnection.connect();
				EscPosPrinter printer =new EscPosPrinter(usbConnect,203, 75f, 48, new EscPosCharsetEncoding("windows-1252", 16));

				//print 1 image
				if(image!=null){
					// Because of the else-if, a pending single image is printed and the
					// multiple-image job waits when both fields are set.
					AsyncEscPosPrinter asyncEscPosPrinter = getAsyncEscPosPrinter(usbConnect);
					String[] textToPrint = asyncEscPosPrinter.getTextsToPrint();
					for(String s:textToPrint){
						printer.printFormattedTextAndCut(s);
					}
					// Cleared so a later permission broadcast does not print the same image again.
					image=null;
				}

				//images!=null
				else if(images!=null && images.length!=0){
					AsyncEscPosPrinter asyncEscPosPrinter = getAsyncEscPosPrinterMultiple(usbConnect);
					String[] textToPrint = asyncEscPosPrinter.getTextsToPrint();
					for(String s:textToPrint){
						printer.printFormattedTextAndCut(s);
					}
					images=null;
				}
				if(isOpenDrawer){
					printer.openCashBox();
                    // Reset so the next job opens the drawer only if asked. printImageMultiple
                    // never sets this flag.
                    isOpenDrawer=false;
                }
				usbConnection.disconnect();
			}
			catch(Exception e){
				// Disconnects on failure too, because the disconnect in the try block is skipped
				// when an exception is thrown.
				usbConnection.disconnect();
				e.printStackTrace();
			}
		}
	}

	public AsyncEscPosPrinter getAsyncEscPosPrinter(DeviceConnection usbConnection) {
		// Returns null when nothing is pending; printOnReceive checks image first, so it never
		// gets this null.
		if(image==null) return null;
		int imageWidth=image.getWidth();
		int imageHeight=image.getHeight();

		AsyncEscPosPrinter printer = new AsyncEscPosPrinter(usbConnection, 203, 75f, 48);

		StringBuilder textToPrint = new StringBuilder();

		for(int i=0;i<imageHeight;i+=maxHeight){
			// Each strip becomes one "[C]<img>hex</img>" line in a single text. A 450-row image
			// with maxHeight 200 gives strips of 200, 200 and 50, so three lines.
			int heightImage= i + maxHeight >= imageHeight ? imageHeight - i : maxHeight;	//height = = > 0
			Bitmap newBitmap= Bitmap.createBitmap(image,0,i,imageWidth,heightImage);
			textToPrint.append("[C]<img>").append(PrinterTextParserImg.bitmapToHexadecimalString(printer, newBitmap)).append("</img>\n");
		}
		return printer.addTextToPrint(textToPrint.toString());
	}

	public AsyncEscPosPrinter getAsyncEscPosPrinterMultiple(DeviceConnection usbConnection) {
		if(images==null ||images.length==0) return null;
		AsyncEscPosPrinter printer = new AsyncEscPosPrinter(usbConnection, 203, 75f, 48);
		// One text per image, so printOnReceive prints and cuts each image separately.
		String[] textsToPrint=new String[images.length];
		for(int i=0;i<images.length;i++){
			int imageWidth=images[i].getWidth();
			int imageHeight=images[i].getHeight();
			StringBuilder textToPrint=new StringBuilder();
			for(int j=0;j<imageHeight;j+=maxHeight){
				int heightImage= j + maxHeight >= imageHeight ? imageHeight - j : maxHeight;	//height = = > 0
				Bitmap newBitmap= Bitmap.createBitmap(images[i],0,j,imageWidth,heightImage);
				textToPrint.append("[C]<img>").append(PrinterTextParserImg.bitmapToHexadecimalString(printer, newBitmap)).append("</img>\n");
			}
			textsToPrint[i]=textToPrint.toString();
		}
		return printer.setTextsToPrint(textsToPrint);
	}

	public void openCashDrawer(Context mContext, UsbManager mUsbManager, UsbDevice mDevice){
		if(mDevice != null){
			context=mContext;
			usbManager=mUsbManager;
			device=mDevice;
			connection=new UsbConnection(mUsbManager, mDevice);
			// Set only when a device is given; openDrawerOnReceive clears it after a successful
			// drawer open.
			onlyOpenDrawer=true;
		}
		setReceiver();
	}

	private void openDrawerOnReceive(UsbManager mUsbManager, UsbDevice mDevice){
		if (mDevice != null) {
			UsbConnection usbConnection = new UsbConnection(mUsbManager, mDevice);
			try{
				UsbConnection usbConnect = usbConnection.connect();
				EscPosPrinter printer =new EscPosPrinter(usbConnect,203, 75f, 48, new EscPosCharsetEncoding("windows-1252", 16));
				printer.openCashBox();
				// If openCashBox throws, the flag stays set, so the next granted broadcast again
				// comes here instead of printing.
				onlyOpenDrawer=false;
				usbConnection.disconnect();
			}
			catch(Exception e){
				usbConnection.disconnect();
				e.printStackTrace();
			}
		}
	}
}
