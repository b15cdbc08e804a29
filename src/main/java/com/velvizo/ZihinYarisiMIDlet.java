/*
 * Runs a quiz: a menu starts a game that shuffles the question table, shows each question as a
 * form with four exclusive choices, counts correct and wrong picks, and ends on a score form.
 * Every screen change goes through commandAction, which handles EXIT, BACK, menu selection and OK.
 * The fields current, correct and wrong are shared by checkAnswer and showQuestion, and startGame
 * resets them before the first question is shown. The shuffle reorders the quiz array in place, so
 * each new game starts from the previous game's order.
 */
package com.velvizo;

import java.util.Random;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public class ZihinYarisiMIDlet extends MIDlet implements CommandListener {
    private Display display;
    private List menu;
    private Form question;
    private ChoiceGroup answers;

    // dogru cevap indeksi sonda saklaniyor
    private String[][] quiz = {
        {"İki asal sayının toplamı 10 ise küçük asal hangisi olabilir?","3","5","7","2","1"},
        {"Bir dik üçgenin iki dik kenarı 3 ve 4 ise hipotenüs kaçtır?","5","6","7","12","1"},
        {"2^5 işleminin sonucu kaçtır?","32","10","25","64","1"},
        {"Bir sayının 3 katının 5 fazlası 20 ise sayı kaçtır?","5","15","25","45","1"},
        {"Bir üçgenin iç açılarının toplamı kaç derecedir?","180","90","270","360","1"},
        {"Bir yıl kaç gündür?","365","360","366","300","1"},
        {"İnsan vücudunda dört odalı organ hangisidir?","Kalp","Akciğer","Karaciğer","Böbrek","1"},
        {"Su hangi sıcaklıkta donar?","0 °C","10 °C","100 °C","-10 °C","1"},
        {"Dünyanın uydusunun adı nedir?","Ay","Mars","Venüs","Güneş","1"},
        {"Türkiye'nin başkenti neresidir?","Ankara","İstanbul","İzmir","Bursa","1"},
        {"Atatürk 1881 yılında nerede doğdu?","Selanik","İstanbul","Ankara","Samsun","1"},
        {"Sessiz harf grubu hangisidir?","b-c-d","a-e-i","o-u-ü","ö-a-u","1"},
        {"Maddelerin en küçük yapı taşı nedir?","Atom","Hücre","Molekül","Gezegen","1"},
        {"İngilizcede \"book\" ne demektir?","Kitap","Kalem","Kapı","Ev","1"},
        {"Bir düzine kaç tanedir?","12","10","8","24","1"},
        {"Bir haftada kaç gün vardır?","7","5","6","8","1"},
        {"H2O hangi maddeyi gösterir?","Su","Tuz","Oksijen","Karbondioksit","1"},
        {"Sesin en hızlı yayıldığı ortam hangisidir?","Katı","Gaz","Boşluk","Sıvı","1"},
        {"Kırmızı ile mavi karışırsa hangi renk olur?","Mor","Yeşil","Turuncu","Sarı","1"},
        {"90'ın yarısı kaçtır?","45","30","50","40","1"}
    };
    /**
     * current is the quiz row on screen; during a game, correct plus wrong equals current.
     */
    private int current, correct, wrong;
    private boolean running;

    // komutlar
    private static final Command OK    = new Command("Seç", Command.OK, 1);
    private static final Command BACK  = new Command("Geri", Command.BACK, 2);
    private static final Command EXIT  = new Command("Çıkış", Command.EXIT, 3);

    protected void startApp() {
        // startApp can run again after a pause, so the Display is fetched only once.
        if (display == null) display = Display.getDisplay(this);
        showMenu();
    }

    protected void pauseApp() { }

    protected void destroyApp(boolean unconditional) { }

    // ekranlar
    private void showMenu() {
        running = false;
        // A new List is built on each visit, and commandAction matches d against this field by
        // identity, so the field must hold the list being shown.
        menu = new List("Zihin Yarışı", List.IMPLICIT);
        menu.append("Yeni oyun", null);
        menu.append("Çıkış", null);
        menu.setCommandListener(this);
        menu.addCommand(EXIT);
        display.setCurrent(menu);
    }

    private void startGame() {
        running = true;
        current = 0; correct = 0; wrong = 0;
        shuffleQuiz();
        showQuestion();
    }

    // sorulari karistir
    private void shuffleQuiz() {
        Random r = new Random();
        // Fisher–Yates shuffle: for i from the last index down to 1, pick j in 0..i and swap the
        // two rows; 20 rows give 19 swaps.
        for (int i = quiz.length - 1; i > 0; i--) {
            int j = r.nextInt(i + 1);
            String[] tmp = quiz[i]; quiz[i] = quiz[j]; quiz[j] = tmp;
        }
    }

    private void showQuestion() {
        // After the last answer current equals quiz.length (20), so the result is shown instead of
        // indexing past the end.
        if (current >= quiz.length) { showResult(); return; }
        String[] q = quiz[current];
        // For current 2 the title reads "Soru 3/20".
        question = new Form("Soru " + (current + 1) + "/" + quiz.length);
        question.append(q[0] + "\n");
        answers = new ChoiceGroup("Cevap:", ChoiceGroup.EXCLUSIVE);
        // Row elements 1 to 4 are the options; element 5 holds the answer index and is not
        // displayed.
        for (int i = 1; i <= 4; i++) answers.append(q[i], null);
        question.append(answers);
        question.addCommand(OK);
        question.addCommand(BACK);
        question.setCommandListener(this);
        display.setCurrent(question);
    }

    private void checkAnswer() {
        String[] q = quiz[current];
        // getSelectedIndex is 0-based; adding 1 matches the 1-based index stored in q[5].
        int secilen = answers.getSelectedIndex() + 1;
        if (secilen == Integer.parseInt(q[5]))
            correct++;
        else
            wrong++;
        // Advancing before showQuestion lets that call show either the next question or the
        // result.
        current++;
        showQuestion();
    }

    private void showResult() {
        running = false;
        Form f = new Form("Sonuç");
        f.append("Doğru: " + correct + "\nYanlış: " + wrong +
                 "\nBaşarı: %" + (correct * 100 / quiz.length));
        f.addCommand(BACK);
        f.addCommand(EXIT);
        f.setCommandListener(this);
        display.setCurrent(f);
    }

    public void commandAction(Command c, Displayable d) {
        // EXIT is checked first, so it quits from any screen.
        if (c == EXIT) { destroyApp(true); notifyDestroyed(); return; }
        // BACK from a question or the result goes to the menu, and the counters are reset only
        // when the next game starts.
        if (c == BACK) { showMenu(); return; }

        // An IMPLICIT list reports a selection as SELECT_COMMAND; index 0 is new game and index 1
        // is exit.
        if (d == menu && c == List.SELECT_COMMAND) {
            if (menu.getSelectedIndex() == 0) startGame();
            else if (menu.getSelectedIndex() == 1) { destroyApp(true); notifyDestroyed(); }
            return;
        }
        if (d == question && c == OK) {
            checkAnswer();
            return;
        }
    }
}
