package combo;

/**
 * A gift combo under way, which a gift sender is handed to show; a private chat shows none.
 */
public class ComboHelper {
}
