/*
 * Holds one question as Data.getdata parses it: its text, four option strings, the answer, a hint
 * and the clip id that VideoActivity appends to an embed address. All fields are final and kept
 * exactly as given, with no checks, so a null or empty value passes straight through to the
 * screens.
 */
package data;

/**
 * One question: a film clip (a YouTube video id), four options, the right one's number (1 to 4)
 * and a hint.
 */
public class QuestionBean {

    private final String question, option1, option2, option3, option4, answer, hint, url;

    public QuestionBean(String question, String option1, String option2, String option3,
                        String option4, String answer, String hint, String url) {
        this.question = question;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.answer = answer;
        this.hint = hint;
        this.url = url;
    }

    public String getQuestion() { return question; }

    public String getOption1() { return option1; }

    public String getOption2() { return option2; }

    public String getOption3() { return option3; }

    public String getOption4() { return option4; }

    public String getAnswer() { return answer; }

    public String getHint() { return hint; }

    public String getUrl() { return url; }
}
