// Helpers shared by the detail templates; "sf" is the bridge each screen registers.
function setVote(button, votes, liked, hated) {
    if (!button) return;
    button.className = liked ? 'on' : (hated ? 'down' : '');
    button.getElementsByTagName('span')[0].textContent = votes;
}
function showMore(id, hasMore) {
    var button = document.getElementById(id);
    if (button) button.className = hasMore ? 'more' : 'more hidden';
}
function appendHtml(id, html, replace) {
    var box = document.getElementById(id);
    if (replace) box.innerHTML = html; else box.insertAdjacentHTML('beforeend', html);
}
function resize() {
    sf.resize(document.body.getBoundingClientRect().height);
}
