import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

/**
 * Prints an image file on the system's default printer, with no dialog.
 */
public class PrintImage {

	/**
	 * Prints the image in the given file on one page, scaled down to fit the page when it is
	 * larger. Throws when there is no default printer, the file is no image, or printing fails.
	 */
	public static void printImage(String filename) throws Exception {
		PrintService printer = PrintServiceLookup.lookupDefaultPrintService();
		if (printer == null)
			throw new PrintException("No default printer.");
		final BufferedImage image = ImageIO.read(new File(filename));
		if (image == null)
			throw new IOException("File " + filename + " is not an image.");

		Printable page = new Printable() {
			public int print(Graphics g, PageFormat format, int pageIndex) {
				if (pageIndex > 0)
					return NO_SUCH_PAGE;
				double scale = Math.min(1, Math.min(format.getImageableWidth() / image.getWidth(),
						format.getImageableHeight() / image.getHeight()));
				Graphics2D g2 = (Graphics2D) g;
				g2.translate(format.getImageableX(), format.getImageableY());
				g2.scale(scale, scale);
				g2.drawImage(image, 0, 0, null);
				return PAGE_EXISTS;
			}
		};
		printer.createPrintJob().print(new SimpleDoc(page, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null), null);
	}
}
