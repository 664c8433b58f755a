/*
 * Sends base64-encoded images to a network ESC/POS printer on port 9100. printMultiImages and
 * printImage check their inputs, then hand off to the "New" methods. Those decode each image,
 * shrink it only when brand equals Sewoo, and pad its height with bufferHeight. Each image is then
 * printed whole or in maxHeight-row strips through printSplitBitmap, cut, and reported to the
 * Cordova callback. Connection and timeout exceptions go back to the caller, other exceptions go
 * to callbackContext.error, and disconnect runs in finally once the command wrapper exists.
 */
package vn.zenderio.smartpos.print.bitmap;

import android.graphics.Bitmap;

import com.zenderio.printer.EscPosCharsetEncoding;
import com.zenderio.printer.EscPosPrinter;
import com.zenderio.printer.EscPosPrinterCommands;
import com.zenderio.printer.connection.tcp.TcpConnection;
import com.zenderio.printer.exceptions.EscPosConnectTimeoutException;
import com.zenderio.printer.exceptions.EscPosConnectionException;

import org.apache.cordova.CallbackContext;

public class TcpPrintImage {
	/**
	 * Static, so every instance passes the same padding to BmCommon.increaseHeight, which runs
	 * after any brand scaling.
	 */
	static int bufferHeight=150;		//khong rong bit map sau khi scale
	/**
	 * Compared with equals, so only this exact, case-sensitive brand string triggers the 0.87
	 * scale.
	 */
	String Sewoo="Sewoo";
	public void printMultiImages(String[] base64images, String brand, String ipAddress,int maxHeight,CallbackContext callbackContext) throws EscPosConnectionException, EscPosConnectTimeoutException{
		// Null or empty input returns without calling the callback, so the caller gets neither
		// success nor error.
		if(base64images==null || base64images.length==0 || brand==null || ipAddress==null) return;
		printImageMultipleNew(base64images,brand,ipAddress,maxHeight,callbackContext);
	}

	public void printImage(String base64image, String ipAddress, String brand,int maxHeight, boolean isOpenDrawer,CallbackContext callbackContext) throws EscPosConnectionException, EscPosConnectTimeoutException{
		if(base64image==null || brand==null || ipAddress==null) return;
		printImageNew(base64image, ipAddress, brand, maxHeight,isOpenDrawer,callbackContext);
	}

	public void printImageNew(String base64image, String ipAddress, String brand,int maxHeight, boolean isOpenDrawer,CallbackContext callbackContext) throws EscPosConnectionException, EscPosConnectTimeoutException{
		EscPosPrinterCommands printerCommands=null;
		try{
			// The wrapper is built before the image is decoded, so a decode failure still reaches
			// the finally block's disconnect.
			TcpConnection tcpConnection=new TcpConnection(ipAddress,9100);
			printerCommands = new EscPosPrinterCommands(tcpConnection);
			Bitmap image = BmCommon.base64ToBitmap(base64image);
			if(brand!=null && brand.equals(Sewoo)){
				image=BmCommon.scaleBitmap(image,0.87f);
			}
			image=BmCommon.increaseHeight(image,bufferHeight);
			// Here the connection opens only after the image is prepared; the multi-image path
			// connects before decoding anything.
			printerCommands.connect();
			printerCommands.reset();
			tcpConnection.checkStatus();

			// A maxHeight of 0 prints the whole bitmap in one command and feeds 100; any other
			// value prints strips through printSplitBitmap.
			if(maxHeight==0) {
				printerCommands.printImage(EscPosPrinterCommands.Companion.bitmapToBytesBW(image));
				printerCommands.feedPaper(100);
			}
			else printSplitBitmap(printerCommands,image,maxHeight);
			printerCommands.cutPaper();
			if(isOpenDrawer){
				printerCommands.cashDrawerOpen();
			}
			callbackContext.success();

		}catch(EscPosConnectionException | EscPosConnectTimeoutException e){
			// Rethrown so the caller handles connect failures itself; the callback is not called
			// on this path.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			callbackContext.error("Print failed: " + e.getMessage());
		}finally {
			if(printerCommands!=null) printerCommands.disconnect();
		}
	}
	public void printImageMultipleNew(String[] base64images, String brand, String ipAddress,int maxHeight, CallbackContext callbackContext) throws EscPosConnectionException, EscPosConnectTimeoutException{
		EscPosPrinterCommands printerCommands=null;
		try{
			TcpConnection tcpConnection=new TcpConnection(ipAddress,9100);
			printerCommands = new EscPosPrinterCommands(tcpConnection);
			printerCommands.connect();
			printerCommands.reset();
			tcpConnection.checkStatus();
			// All images share one connection and each is cut separately. A failure part-way stops
			// the rest and reports an error, although earlier images are already printed.
			for(int i=0;i<base64images.length;i++){
				Bitmap image = BmCommon.base64ToBitmap(base64images[i]);
				if(brand!=null && brand.equals(Sewoo)){
					image=BmCommon.scaleBitmap(image,0.87f);
				}
				image=BmCommon.increaseHeight(image,bufferHeight);
				if(maxHeight==0){
					printerCommands.printImage(EscPosPrinterCommands.Companion.bitmapToBytesBW(image));
					printerCommands.feedPaper(50);
				}
				else printSplitBitmap(printerCommands,image,maxHeight);
				printerCommands.cutPaper();
			}
			callbackContext.success();

		}catch(EscPosConnectionException | EscPosConnectTimeoutException e){
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			callbackContext.error("Print failed: " + e.getMessage());
		}finally {
			if(printerCommands!=null) printerCommands.disconnect();
		}
	}

	private void printSplitBitmap(EscPosPrinterCommands printerCommands, Bitmap image, int maxHeight) throws EscPosConnectionException{
		int imageWidth=image.getWidth();
		int imageHeight=image.getHeight();
		// Steps down the bitmap in maxHeight rows and feeds 50 after each strip.
		for(int i=0;i<imageHeight;i+=maxHeight){
			// The last strip takes only the rows that remain. For example, with height 450 and
			// maxHeight 200 the strips are 200, 200 and then 50, because 400+200 >= 450.
			int heightImage= i + maxHeight >= imageHeight ? imageHeight - i : maxHeight;
			Bitmap newImage=Bitmap.createBitmap(image,0,i,imageWidth,heightImage);
			printerCommands.printImage(EscPosPrinterCommands.Companion.bitmapToBytesBW(newImage));
			printerCommands.feedPaper(50);
		}
	}

	/**
	 * Opens its own connection only to pulse the drawer; failures are printed to the log and not
	 * reported.
	 */
	public void openCashDrawer(String ipAddress){
		EscPosPrinter printer = null;
		try{

			TcpConnection tcpConnection = new TcpConnection(ipAddress, 9100);
			printer =new EscPosPrinter(tcpConnection,203, 80f, 48, new EscPosCharsetEncoding("windows-1252", 16));
			printer.cashDrawerOpen();
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			if(printer!=null) printer.disconnectPrinter();
		}
	}

}
