package app.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import common.BitGrid;

import java.util.Map;

import encoder.ModuleMatrix;
import encoder.QrEncoder;
import encoder.QrSymbol;

/**
 * This object encodes a string into a QR code, and renders it
 * into a {@link BitGrid}. Only {@link BarcodeFormat#QR_CODE} is supported.
 */
public final class QrImageWriter implements Writer {
  /**
   * Encode a barcode.
   *
   * @param contents The contents to encode in the barcode.
   * @param format The barcode format to generate.
   * @param width The preferred width in pixels.
   * @param height The preferred height in pixels.
   * @param hints Additional parameters to supply to the encoder.  Will default to ErrorCorrectionLevel.L and margin=4 if not available.
   */
  @Override
  public BitGrid encode(
      String contents, BarcodeFormat format, int width, int height,
      Map<EncodeHintType,?> hints) throws WriterException {

    // Null contents throws NullPointerException here, and empty contents is rejected.
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.QR_CODE) {
      throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
    }

    // Zero is allowed; the output then takes the symbol's own size, quiet zone included.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException(
          "Requested dimensions are too small: " + width + 'x' +
              height);
    }

    ErrorCorrectionLevel errorCorrectionLevel  = ErrorCorrectionLevel.L;
    int quietZone = 4;
    if (hints != null) {
      // The hint is matched by its toString, so an ErrorCorrectionLevel or its name both work. Any
      // other name throws IllegalArgumentException.
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION))
        errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());

      // A value whose toString is not an integer throws NumberFormatException.
      if (hints.containsKey(EncodeHintType.MARGIN))
        quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
    }

    // The whole hints map is passed on, including the two keys read above.
    QrSymbol code = QrEncoder.encode(contents, errorCorrectionLevel, hints);
    return renderMatrix(code, width, height, quietZone);
  }

  private static BitGrid renderMatrix(QrSymbol code, int width, int height, int quietZone) {
    ModuleMatrix input = code.getMatrix();
    if (input == null) {
      throw new IllegalStateException();
    }
    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();
    // The margin is added on both sides: a 21-module symbol with margin 4 gives 29.
    int qrWidth = inputWidth + (quietZone << 1);
    int qrHeight = inputHeight + (quietZone << 1);
    int outputWidth = Math.max(width, qrWidth);
    int outputHeight = Math.max(height, qrHeight);

    // Always at least 1, since each output side is at least the padded size. Taking the smaller
    // ratio keeps modules square.
    int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
    // Padding includes both the quiet zone and the extra white pixels to accommodate the requested
    // dimensions. For example, if input is 25x25 the QR will be 33x33 including the quiet zone.
    // If the requested size is 200x160, the multiple will be 4, for a QR of 132x132. These will
    // handle all the padding from 100x100 (the actual QR) up to 200x160.
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    // With width 0 and the 21/4 example, multiple is 1 and each padding is (29 - 21) / 2 = 4,
    // exactly the quiet zone.
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    BitGrid output = new BitGrid(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        // Only dark modules are written; the quiet zone and the padding are never touched.
        if (input.get(inputX, inputY) == 1) {
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }

    return output;
  }
}
