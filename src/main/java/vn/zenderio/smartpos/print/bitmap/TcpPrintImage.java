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
	static int bufferHeight=150;		//khong rong bit map sau khi scale
	String Sewoo="Sewoo";
	public void printMultiImages(String[] base64image, String brand, String ip_Address,int cutType,CallbackContext callbackContext) throws EscPosConnectionException, EscPosConnectTimeoutException{
		if(base64image==null || base64image.length==0 || brand==null || ip_Address==null) return;
		printImageMultipleNew(base64image,brand,ip_Address,cutType,callbackContext);
	}

	public void printImage(String base64image, String ip_Address, String brand,int cutType, boolean isOpenDrawer,CallbackContext callbackContext) throws EscPosConnectionException, EscPosConnectTimeoutException{
		if(base64image==null || brand==null || ip_Address==null) return;
		printImageNew(base64image, ip_Address, brand, cutType,isOpenDrawer,callbackContext);
	}

	public void printImageNew(String base64image, String ip_Address, String brand,int cutType, boolean isOpenDrawer,CallbackContext callbackContext) throws EscPosConnectionException, EscPosConnectTimeoutException{
		EscPosPrinterCommands printerConnection=null;
		try{
			TcpConnection tcpConnection=new TcpConnection(ip_Address,9100);
			printerConnection = new EscPosPrinterCommands(tcpConnection);
			Bitmap image = BmCommon.base64ToBitmap(base64image);
			if(brand!=null && brand.equals(Sewoo)){
				image=BmCommon.scaleBitmap(image,0.87f);
			}
			image=BmCommon.increaseHeight(image,bufferHeight);
			printerConnection.connect();
			printerConnection.reset();
			tcpConnection.checkStatus();

			if(cutType==0) {
				printerConnection.printImage(EscPosPrinterCommands.Companion.bitmapToBytesBW(image));
				printerConnection.feedPaper(100);
			}
			else printSplitBitmap(printerConnection,image,cutType);
			printerConnection.cutPaper();
			if(isOpenDrawer){
				printerConnection.cashDrawerOpen();
			}
			callbackContext.success();

		}catch(EscPosConnectionException | EscPosConnectTimeoutException e){
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			callbackContext.error("Print failed: " + e.getMessage());
		}finally {
			if(printerConnection!=null) printerConnection.disconnect();
		}
	}
	public void printImageMultipleNew(String[] base64image, String brand, String ip_Address,int cutType, CallbackContext callbackContext) throws EscPosConnectionException, EscPosConnectTimeoutException{
		EscPosPrinterCommands printerConnection=null;
		try{
			TcpConnection tcpConnection=new TcpConnection(ip_Address,9100);
			printerConnection = new EscPosPrinterCommands(tcpConnection);
			printerConnection.connect();
			printerConnection.reset();
			tcpConnection.checkStatus();
			for(int i=0;i<base64image.length;i++){
				Bitmap image = BmCommon.base64ToBitmap(base64image[i]);
				if(brand!=null && brand.equals(Sewoo)){
					image=BmCommon.scaleBitmap(image,0.87f);
				}
				image=BmCommon.increaseHeight(image,bufferHeight);
				if(cutType==0){
					printerConnection.printImage(EscPosPrinterCommands.Companion.bitmapToBytesBW(image));
					printerConnection.feedPaper(50);
				}
				else printSplitBitmap(printerConnection,image,cutType);
				printerConnection.cutPaper();
			}
			callbackContext.success();

		}catch(EscPosConnectionException | EscPosConnectTimeoutException e){
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			callbackContext.error("Print failed: " + e.getMessage());
		}finally {
			if(printerConnection!=null) printerConnection.disconnect();
		}
	}

	private void printSplitBitmap(EscPosPrinterCommands printerConnection, Bitmap image, int cutType) throws EscPosConnectionException{
		Bitmap oldImage=image;
		int oldImageWidth=oldImage.getWidth();
		int oldImageHeight=oldImage.getHeight();
		for(int i=0;i<oldImageHeight;i+=cutType){
			int heightImage= i + cutType >= oldImageHeight ? oldImageHeight - i : cutType;
			Bitmap newImage=Bitmap.createBitmap(oldImage,0,i,oldImageWidth,heightImage);
			printerConnection.printImage(EscPosPrinterCommands.Companion.bitmapToBytesBW(newImage));
			printerConnection.feedPaper(50);
		}
	}

	public void openCashDrawer(String ip_address){
		EscPosPrinter printer = null;
		try{

			TcpConnection tcpConnection = new TcpConnection(ip_address, 9100);
			printer =new EscPosPrinter(tcpConnection,203, 80f, 48, new EscPosCharsetEncoding("windows-1252", 16));
			printer.cashDrawerOpen();
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			if(printer!=null) printer.disconnectPrinter();
		}
	}

}
