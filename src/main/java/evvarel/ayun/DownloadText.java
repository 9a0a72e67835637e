/*
 * Wraps whatever TransformationMethod a TextView already has, so displayed text passes first
 * through that method and then through a fixed table of Turkish-to-English phrase replacements
 * that also swaps the brand name for SampleHub. install is the entry point and builds the wrapper
 * around the view's current method. getTransformation then chains the two, falling back to the
 * wrapped result when no phrase matched.
 */
package evvarel.ayun;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.TextView;

/** TextView dönüşüm sınıfı. */
public final class DownloadText implements TransformationMethod {
    /**
     * Method the view held at install time; may be null when the view had none, in which case the
     * source text is translated directly.
     */
    private TransformationMethod previous;

    public DownloadText(TransformationMethod previous) {
        this.previous = previous;
    }

    /** Dönüşüm yöntemini uygular (sadece bir kere). */
    public static void install(TextView v) {
        TransformationMethod t = v.getTransformationMethod();
        // The instanceof test keeps repeated install calls on one view from stacking wrappers,
        // each of which would run translate again on already-translated text.
        if (!(t instanceof DownloadText)) {
            v.setTransformationMethod(new DownloadText(t));
        }
    }

    /** Metni dönüştürür. */
    private static String translate(String input) {
        // Replacements run in order, so longer phrases must come before the bare brand names:
        // "Android Oyun Club sunucularına bağlanılıyor" is matched whole before the later brand
        // rule could turn it into "SampleHub sunucularına bağlanılıyor". Only the three listed
        // casings of the brand are caught, so a mixed casing such as "Android OYUN Club" is left
        // as is.
        return input
           .replace("Android Oyun Club sunucularına bağlanılıyor", "Connecting to SampleHub servers")
           .replace("Çıkartma hatası (Bozuk Dosya)! Uygulamayı silip tekrar deneyin.", "Extraction failed (corrupted file). Reinstall the app and try again.")
           .replace("İndirme başarısız oldu! Bağlantınızı kontrol edip tekrar açın.", "Download failed. Check your connection and reopen the app.")
           .replace("Adres çözümleme hatası! Lütfen internetinizi kontrol edin.", "Unable to resolve the address. Check your internet connection.")
           .replace("Bağlantı adresi alınamadı!", "Unable to retrieve the download URL.")
           .replace("Bağlantı kontrol ediliyor...", "Checking connection...")
           .replace("Lütfen indirme sırasında uygulamayı arka plandan silmeyin...", "Please keep the app running during the download...")
           .replace("Bağlantı koptu, tekrar deneniyor (", "Connection lost. Retrying (")
           .replace("Dosyalar hazırlanıyor.", "Preparing files.")
           .replace("Sunucu hatası: HTTP ", "Server error: HTTP ")
           .replace("Geçersiz indirme bağlantısı!", "Invalid download URL!")
           .replace("İç indirme yapılacaktır, bağlantınızı kontrol edin.", "Additional data will be downloaded. Check your connection.")
           .replace("İndirme / Kurulum Yapılıyor", "Downloading / Installing")
           .replace("İndiriliyor... ", "Downloading... ")
           .replace("Hız: ", "Speed: ")
           .replace("Android Oyun Club", "SampleHub")
           .replace("ANDROID OYUN CLUB", "SampleHub")
           .replace("android oyun club", "SampleHub");
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        CharSequence previousResult = source;
        
        // Önceki dönüşümü (varsa) uygula
        if (previous != null) {
            previousResult = previous.getTransformation(source, view);
        }
        
        if (previousResult == null) return previousResult; // Güvenlik kontrolü
        
        // toString drops any spans the CharSequence carried, so styling survives only on the
        // unchanged path below.
        String text = previousResult.toString();
        String translated = translate(text);

        // Eğer metin değiştiyse, dönüştürülmüş metni döndür.
        if (!text.equals(translated)) {
            // A plain String is returned only when some phrase matched; for example "Hız: 2 MB/s"
            // becomes "Speed: 2 MB/s".
            return translated;
        }
        
        // Aksi halde önceki dönüşümün sonucunu döndür (veya orijinal metni)
        return previousResult;
    }

    @Override
    public void onFocusChanged(View view, CharSequence source, boolean focused, int direction,
            Rect rect) {
        // Focus changes are only forwarded to the wrapped method; the translation does not depend
        // on focus.
        if (previous != null) {
            previous.onFocusChanged(view, source, focused, direction, rect);
        }
    }
}
